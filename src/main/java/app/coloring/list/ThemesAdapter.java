/*
 * Grid adapter for themes, each shown as its id text and a cover image loaded through ImageLoader
 * from a URL joined from the themes base URL, the id and "cover.jpg". Clicks go to a
 * ThemeItemClickListener, which only acts when listener is set.
 */
package app.coloring.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telmevia.coloringbook.item.Themes;
import com.color.config.RequestClient;

import java.util.ArrayList;

import stray.kids.kpop.coloring.paint.by.number.R;

import image.ImageLoader;

public final class ThemesAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Empty marker interface; the click handler casts it to ThemesFragment.
     */
    public ThemeListener listener;
    public final int itemSize;
    /**
     * Elements must be Themes. CategoryPagerAdapter.refreshFragments clears and refills this list
     * in place.
     */
    public final ArrayList themes = new ArrayList();

    public ThemesAdapter(FragmentActivity fragmentActivity, int itemSize) {
        this.activity = fragmentActivity;
        this.itemSize = itemSize;
    }

    @Override
    public final int getItemCount() {
        return this.themes.size();
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
        themeViewHolder.itemView.setTag(themes.get(i));
        Themes themes = (Themes) this.themes.get(i);
        themeViewHolder.nameText.setText(themes.getId());
        // For example, a theme with id "cats" loads from the base URL joined with "cats" and
        // "cover.jpg", and the id is also passed to the loader.
        ImageLoader.load(themeViewHolder.adapter.activity, themeViewHolder.root, themes.getId(),
                RequestClient.joinUrl(new String[]{RequestClient.themesBaseUrl, themes.getId(), "cover.jpg"}), themeViewHolder.coverImage);
        // A new listener is created on each bind, holding this position's theme.
        themeViewHolder.root.setOnClickListener(new ThemeItemClickListener(themeViewHolder, themes));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ThemeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_themes_list_item, viewGroup, false));
    }

    public interface ThemeListener {
    }

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        final ThemesAdapter adapter = ThemesAdapter.this;
        public final ImageView coverImage;
        public final TextView nameText;
        public final View root;

        public ThemeViewHolder(@NonNull View view) {
            super(view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Width is itemSize and height is itemSize plus the margin_padding_dip30 dimension, so
            // each cell is taller than it is wide by that amount.
            int i = layoutParams.width = ThemesAdapter.this.itemSize;
            layoutParams.height = i + ThemesAdapter.this.activity.getResources().getDimensionPixelSize(R.dimen.margin_padding_dip30);
            this.root = view;
            this.coverImage = view.findViewById(R.id.frg_explore_item_image);
            this.nameText = view.findViewById(R.id.name);
        }
    }
}

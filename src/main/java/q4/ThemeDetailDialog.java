/*
 * Shows one theme's artworks as a full-screen grid dialog. The constructor only keeps the activity
 * and theme, and onCreate builds the view. It sizes the grid from AppInfo.columnCount and the
 * explore spacing, then hands the theme's items to an ExploreAdapter marked fromThemes. The close
 * button dismisses it.
 */
package q4;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coloring.list.ExploreAdapter;
import app.coloring.list.SpacingItemDecoration;
import config.AppInfo;

import com.telmevia.coloringbook.item.Themes;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * The artworks of one theme, as tiles that open like the library's (covers from the themes base).
 */
public final class ThemeDetailDialog extends Dialog {
    public final Activity activity;
    public final Themes theme;
    public ExploreAdapter exploreAdapter;

    public ThemeDetailDialog(Activity activity, Themes theme) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_theme_detail);
        // Makes the window fill the screen, since the cell size below is computed from the full
        // screen width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((TextView) findViewById(R.id.theme_title)).setText(theme.getId());
        RecyclerView list = findViewById(R.id.theme_list);
        // Falls back to two columns when columnCount is zero or negative.
        int columns = AppInfo.columnCount > 0 ? AppInfo.columnCount : 2;
        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.explore_spacing);
        // Each cell is the width per column less spacing on both sides: 1080 px, 2 columns and 16
        // px spacing give 540 - 32 = 508.
        int itemSize = activity.getResources().getDisplayMetrics().widthPixels / columns - 2 * spacing;
        list.setLayoutManager(new GridLayoutManager(activity, columns));
        list.addItemDecoration(new SpacingItemDecoration(spacing));
        exploreAdapter = new ExploreAdapter(activity, itemSize);
        // Set before the items are submitted and the adapter is attached to the list.
        exploreAdapter.fromThemes = true;
        exploreAdapter.submitItems(theme.getDatas());
        list.setAdapter(exploreAdapter);
        findViewById(R.id.theme_close).setOnClickListener(v -> dismiss());
    }
}

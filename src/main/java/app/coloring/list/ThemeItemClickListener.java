/*
 * Click handler for a theme cell. If the adapter has a listener, the handler casts it to
 * ThemesFragment, sends a theme_click event with the theme id, and opens a ThemeDetailDialog on
 * the host fragment's activity; with no listener set, the click does nothing.
 */
package app.coloring.list;

import android.view.View;

import com.telmevia.coloringbook.events.Analysis;
import com.telmevia.coloringbook.item.Themes;

import q4.ThemeDetailDialog;
import q4.ThemesFragment;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final Themes theme;
    public final ThemesAdapter.ThemeViewHolder holder;

    public ThemeItemClickListener(ThemesAdapter.ThemeViewHolder themeViewHolder, Themes themes) {
        holder = themeViewHolder;
        theme = themes;
    }

    @Override
    public final void onClick(View view) {
        ThemesAdapter.ThemeListener themeListener = holder.adapter.listener;
        if (themeListener != null) {
            // Because of this cast, a listener that is not a ThemesFragment throws here.
            ThemesFragment themesFragment = (ThemesFragment) themeListener;
            Analysis.get().send("theme_click", theme.getId());
            ThemeDetailDialog themeDetailDialog = new ThemeDetailDialog(themesFragment.hostFragment.getActivity(), theme);
            themeDetailDialog.show();
        }
    }
}

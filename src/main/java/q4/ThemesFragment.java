package q4;

import androidx.fragment.app.Fragment;

import app.coloring.list.ThemesAdapter;

/**
 * The themes grid's listener: ties the grid to the page that hosts it, whose activity opens a
 * theme.
 */
public final class ThemesFragment implements ThemesAdapter.ThemeListener {
    public final Fragment hostFragment;

    public ThemesFragment(Fragment hostFragment) {
        this.hostFragment = hostFragment;
    }
}

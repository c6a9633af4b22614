package tab;

/**
 * One tab of the bottom navigation: its title and its icon (a state selector).
 */
public class TabItem {
    public final int titleRes;
    public final int iconRes;

    public TabItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}

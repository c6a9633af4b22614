/*
 * Moves the launcher's view pager to the tapped bottom-navigation tab without animation. It also
 * keeps the launcher's record of the current fragment in step with the pager adapter. When the
 * third tab is selected, it replaces that tab's badge with an empty one.
 */
package app.coloring.listener;

import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.tmbottomnavigation.BottomNavigation;
import com.telmevia.coloringbook.tmbottomnavigation.notification.AHNotification;

import java.util.List;
import java.util.Locale;

final public class TabSelectionListener implements BottomNavigation.OnTabSelectedListener {
    public final Launcher launcher;

    public TabSelectionListener(Launcher launcher) { this.launcher = launcher; }

    @Override
    public final void onTabSelected(int index) {
        Launcher launcher = this.launcher;
        // Before switching, an unset record is filled from the adapter's current fragment.
        if (launcher.pagerAdapterItem == null)
            launcher.pagerAdapterItem = launcher.pagerAdapter.currentFragment;
        launcher.viewPager.setCurrentItem(index, false);

        launcher = this.launcher;
        // If the record is still null, the adapter had no current fragment, and the method stops
        // before refreshing the record or touching the badge.
        if (launcher.pagerAdapterItem == null) return;
        launcher.pagerAdapterItem = launcher.pagerAdapter.currentFragment;
        if (index == 2) {
            // Replace the third item's notification with an empty one
            BottomNavigation navigation = launcher.bottomNavigation;
            // Index 2 needs at least three items; with fewer, the bounds error is thrown before
            // the notification list is touched.
            if (2 > navigation.items.size() - 1) {
                throw new IndexOutOfBoundsException(String.format(Locale.US,
                        "The position (%d) is out of bounds of the items (%d elements)", Integer.valueOf(2),
                        Integer.valueOf(navigation.items.size())));
            }
            List notifications = navigation.notifications;
            AHNotification notification = new AHNotification();
            notification.text = "";
            notification.textColor = 0;
            notification.backgroundColor = 0;
            notifications.set(2, notification);
            navigation.updateNotification(2, false);
        }
    }
}

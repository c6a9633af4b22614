/*
 * Checks that sending an activity to the background and bringing it back shows the app-open ad
 * that was loaded beforehand, then loads another. The test attaches AppSwitchManager to the
 * activity's application and drains the main looper so the first load finishes. It then drives the
 * activity through pause, stop and restart and drains again, so the ad can show and close before
 * the checks.
 */
package com.telmevia.coloringbook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ads.AdManager;
import logging.Logger2;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppSwitchManagerTest {

    @Test
    public void returningToTheAppShowsTheReadyAppOpenAdThenLoadsTheNext() {
        // setup() takes the activity through create, start and resume, so it is in the foreground
        // before the manager is attached.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        AppSwitchManager.instance.init(activity.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isLoaded(Logger2.appOpenAdId));

        controller.pause().stop();
        controller.restart();
        shadowOf(Looper.getMainLooper()).idle();

        // The ad was shown over a cover dialog; its close dismissed the cover, which loaded the next.
        Dialog cover = ShadowDialog.getLatestDialog();
        assertFalse(cover.isShowing());
        assertFalse(AppSwitchManager.instance.isAdShowing());
        // Still loaded after the close means a new ad was fetched, because the first one was used
        // by the show.
        assertTrue(AdManager.isLoaded(Logger2.appOpenAdId));
    }
}

/*
 * Checks, under Robolectric, the life of one ad placement: a load that is reported to the caller,
 * one show that uses the ad up, and a second show of the same id that is reported as an error. The
 * caller records each callback as a string, so the order of all events is checked in one
 * comparison.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.coloring.tm.monetize.MediationCaller;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdManagerTest {

    @Test
    public void loadedAdShowsOnceWithImpressionThenCloseAndAnErrorAfter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        MediationCaller caller = new MediationCaller() {
            @Override
            public void onAdLoaded(String id) {
                heard.add("loaded " + id);
            }

            @Override
            public void onAdImpression(String id) {
                heard.add("impression " + id);
            }

            @Override
            public void onAdClosed(String id, int result) {
                heard.add("closed " + result);
            }

            @Override
            public void onAdError(int type, String id) {
                heard.add("error " + id);
            }
        };
        String id = Logger2.rewardedPlacement;
        AdManager.load(activity, 0, id, caller);
        // Idling the main looper runs the load's posted work; the isLoaded check relies on it
        // having run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isLoaded(id));

        AdManager.showRewarded(activity, id, caller);
        // This uses the same id right after the rewarded show took the ad, so it is expected to
        // reach the caller as an error rather than show anything.
        AdManager.showInterstitial(activity, id, caller);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AdManager.isLoaded(id));
        // The rewarded close is reported with result 1, and the error arrives last, after the
        // close.
        assertEquals("[loaded " + id + ", impression " + id + ", closed 1, error " + id + "]", heard.toString());
    }
}

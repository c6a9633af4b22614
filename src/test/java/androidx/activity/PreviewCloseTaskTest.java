/*
 * Shows a preview dialog and runs a DeferredTask on it directly, checking that the task blocks the
 * calling thread for at least 100 ms and that the dialog closes only once the main looper runs
 * what the task queued.
 */
package androidx.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import preview.dialog.PreviewDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreviewCloseTaskTest {

    @Test
    public void previewClosesAfterTheDeleteTaskSleeps100Ms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewDialog preview = new PreviewDialog(activity, "1", false, null);
        preview.show();
        long start = System.currentTimeMillis();
        new DeferredTask(preview, 8).run();
        assertTrue(System.currentTimeMillis() - start >= 100);
        // Still showing here: the close is queued on the main looper, not done inside run().
        assertTrue(preview.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isShowing());
    }
}

/*
 * Checks two dialogs that report a button tap to a ConfirmListener: the cancel button of a
 * ConfirmDialog and the ok button of a PromptDialog. The shared listener appends "cancel" or "ok"
 * to a list so the exact callbacks can be compared, and the main looper is advanced by 100 ms to
 * see the dialog close after the callback.
 */
package app.coloring.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.ConfirmDialog;
import callback.ConfirmListener;
import dialogs.PromptDialog;
import stray.kids.kpop.coloring.paint.by.number.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallbackDispatcherTest {
    /**
     * JUnit builds a new test instance per test, so the list starts empty in each.
     */
    private final List<String> heard = new ArrayList<>();
    private final ConfirmListener listener = new ConfirmListener() {
        @Override
        public void onFlowCompleted() {
            heard.add("ok");
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    };

    @Test
    public void confirmCancelIsReportedAndTheDialogClosesAfter100Ms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity, "Delete?");
        dialog.listener = listener;
        dialog.show();
        dialog.findViewById(R.id.confirm_cancel).performClick();
        // The callback has already run during the click, yet the dialog still shows: its dismissal
        // is delayed.
        assertEquals("[cancel]", heard.toString());
        assertTrue(dialog.isShowing());
        // Advancing the main looper by 100 ms runs that delayed dismissal.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void promptOkIsReportedAndTheDialogCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = new PromptDialog(activity, "Saved");
        dialog.listener = listener;
        dialog.show();
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertEquals("[ok]", heard.toString());
        // The prompt is only checked as closed after the same 100 ms advance, not as still showing
        // before it.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }
}

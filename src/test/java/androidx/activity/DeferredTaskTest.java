/*
 * Builds a layout with text views of 300, 0 and 301 characters plus an edit field, runs a
 * DeferredAction over a ViewScanner on the activity, and checks which views got a ViewListener as
 * their accessibility delegate. Only the 300-character label does, which pins the watched label
 * length at 1 to 300 characters and shows that editable fields are left alone.
 */
package androidx.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import scanning.ViewListener;
import scanning.ViewScanner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeferredTaskTest {

    @Test
    public void viewScanWatchesLabelsOfOneTo300Characters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        // new char[300] is filled with '\0', so replacing '\0' with 'a' yields exactly 300
        // letters; the 301-letter label below sits just past the limit.
        TextView label = text(layout, new String(new char[300]).replace('\0', 'a'));
        TextView empty = text(layout, "");
        TextView tooLong = text(layout, new String(new char[301]).replace('\0', 'a'));
        EditText input = new EditText(activity);
        input.setText("typed");
        layout.addView(input);
        activity.setContentView(layout);

        // run() is called directly on the test thread, so the scan has finished before the
        // assertions.
        new DeferredAction(new ViewScanner(activity), 8).run();

        assertTrue(label.getAccessibilityDelegate() instanceof ViewListener);
        assertNull(empty.getAccessibilityDelegate());
        assertNull(tooLong.getAccessibilityDelegate());
        assertNull(input.getAccessibilityDelegate());
    }

    private static TextView text(LinearLayout layout, String text) {
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        layout.addView(view);
        return view;
    }
}

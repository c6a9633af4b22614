package dialog;

import android.app.Activity;

import app.dialog.WatchVideoDialog;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * Shown when the user has no hints left: offers hints for watching a video (listener.onConfirm).
 */
public final class NoHintDialog extends WatchVideoDialog {

    public NoHintDialog(Activity activity) {
        super(activity, activity.getString(R.string.no_hint_message));
    }
}

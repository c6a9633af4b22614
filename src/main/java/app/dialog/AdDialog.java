package app.dialog;

import android.app.Activity;
import android.app.Dialog;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * Base of the dialogs that lead to an ad (watch a video, loading before an interstitial).
 */
public class AdDialog extends Dialog {

    public AdDialog(Activity activity) {
        super(activity, R.style.pop_dialog_screen);
    }

    /**
     * The user chose to watch the video.
     */
    public interface AdDialogListener {
        void onConfirm();
    }

    public interface Listener {
    }
}

package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * A spinner that stays until the work behind it closes it.
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.pop_dialog_screen);
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(new ProgressBar(getContext()));
    }
}

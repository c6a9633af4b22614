/*
 * Exit prompt in the default dialog theme. Either button dismisses it, and only the quit button
 * also finishes the activity it was built with.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * Asks before leaving the app: quit closes the activity, stay only closes the dialog.
 */
public final class ExitDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.exit_quit).setOnClickListener(this);
        findViewById(R.id.exit_stay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before its activity finishes, so it is not left showing on a finishing
        // activity.
        dismiss();
        if (view.getId() == R.id.exit_quit) {
            this.activity.finish();
        }
    }
}

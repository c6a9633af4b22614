/*
 * A dialog that shows a single message with only an OK button. onCreate reuses the confirm layout,
 * sets the text and hides the cancel button. Tapping OK hands this dialog to CallbackDispatcher
 * with code 4.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.coloring.listener.CallbackDispatcher;
import callback.ConfirmListener;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * Tells the user something; OK reports to listener and closes.
 */
public final class PromptDialog extends Dialog implements View.OnClickListener {
    public final String message;
    /**
     * Public and not set by the constructor, so a caller assigns it after construction; it stays
     * null otherwise.
     */
    public ConfirmListener listener;

    public PromptDialog(Activity activity, String message) {
        super(activity, R.style.pop_dialog_screen);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.confirm_message)).setText(this.message);
        // Hidden so the shared confirm layout offers a single choice.
        findViewById(R.id.confirm_cancel).setVisibility(View.GONE);
        findViewById(R.id.confirm_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dispatcher receives the whole dialog, so it can reach listener and the dialog itself
        // through this reference.
        new CallbackDispatcher(this, 4).onComplete();
    }
}

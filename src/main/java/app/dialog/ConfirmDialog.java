/*
 * Shows a message with OK and cancel buttons in the pop_dialog_screen style. OK dismisses at once,
 * then calls listener.onFlowCompleted if a listener is set. Any other button is handed to a
 * CallbackDispatcher with code 3.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.coloring.listener.CallbackDispatcher;
import callback.ConfirmListener;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * Asks the user to confirm an action; the answer goes to listener.
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    public final String message;
    /**
     * Set by the caller after construction and may stay null; OK then only closes the dialog.
     */
    public ConfirmListener listener;

    public ConfirmDialog(Activity activity, String message) {
        super(activity, R.style.pop_dialog_screen);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.confirm_message)).setText(this.message);
        findViewById(R.id.confirm_ok).setOnClickListener(this);
        findViewById(R.id.confirm_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.confirm_ok) {
            // Cancel reports to the listener and closes 100 ms later.
            new CallbackDispatcher(this, 3).onComplete();
            return;
        }
        // Dismissing first means the listener always runs with the dialog already closed.
        dismiss();
        if (this.listener != null) {
            this.listener.onFlowCompleted();
        }
    }
}

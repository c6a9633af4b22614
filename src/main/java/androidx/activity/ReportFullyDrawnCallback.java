package androidx.activity;

import callbacks.Callback;

/**
 * Adapts the activity to Callback: reports the activity fully drawn and returns null.
 */
public final class ReportFullyDrawnCallback implements Callback {
    public final ComponentActivity activity;

    public ReportFullyDrawnCallback(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override // callbacks.Callback
    public final Object invoke() {
        this.activity.reportFullyDrawn();
        return null;
    }
}

package androidx.activity;

import callbacks.Callback;

/**
 * Adapts the activity to Callback: reports the activity fully drawn and returns null.
 */
public final class c_2 implements Callback {
    public final ComponentActivity b;

    public c_2(ComponentActivity componentActivity) {
        this.b = componentActivity;
    }

    @Override // callbacks.Callback
    public final Object invoke() {
        this.b.reportFullyDrawn();
        return null;
    }
}

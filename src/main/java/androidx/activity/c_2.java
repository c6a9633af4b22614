package androidx.activity;

import callbacks.Callback;

/**
 * Adapts the activity to Callback and returns whatever ComponentActivity.i returns for it.
 */
public final class c_2 implements Callback {
    public final ComponentActivity b;

    public c_2(ComponentActivity componentActivity) {
        this.b = componentActivity;
    }

    @Override // callbacks.Callback
    public final Object invoke() {
        return ComponentActivity.i(this.b);
    }
}

package androidx.activity;

import android.window.OnBackInvokedCallback;

import callbacks.Callback;

/**
 * Forwards each back gesture to the callback and ignores its result.
 */
public final class m_2 implements OnBackInvokedCallback {
    public final Callback a;

    public m_2(Callback callback) {
        this.a = callback;
    }

    @Override
    public final void onBackInvoked() {
        this.a.invoke();
    }
}

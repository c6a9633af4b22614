/*
 * Adapts the platform back-invoked callback to a plain Callback, forwarding each onBackInvoked
 * call to its invoke method.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import callbacks.Callback;

public final class BackInvokedForwarder implements OnBackInvokedCallback {
    public final Callback callback;

    public BackInvokedForwarder(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBackInvoked() {
        this.callback.invoke();
    }
}

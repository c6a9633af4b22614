/*
 * Receives the notification-permission result requested in Launcher.onCreate; the body does
 * nothing with it.
 */
package com.telmevia.coloringbook;

import callback.PermissionCallback;

public final class PermissionResultListener implements PermissionCallback {

    @Override
    public final void onResult(boolean granted) {
    }
}

package com.telmevia.coloringbook;

import com.yandex.mobile.ads.common.InitializationListener;

import logging.Logger2;

/**
 * Told when the Yandex ads SDK has started (GameApp.onCreate).
 */
public final class AdsInitListener implements InitializationListener {

    @Override
    public final void onInitializationCompleted() {
        Logger2.log(0, "[ads] yandex initialized");
    }
}

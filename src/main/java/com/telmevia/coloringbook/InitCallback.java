/*
 * Empty startup callback that GameApp.initSdk passes to StartupInitializer.instance.init.
 */
package com.telmevia.coloringbook;

import startup.StartupInitializer;

public final class InitCallback implements StartupInitializer.Callback {
}

/*
 * Loads the remote configuration on whatever thread runs it. It reads the cached config.dat and
 * falls back to the bundled JSON asset when that is null or empty. It parses the text with
 * fastjson into a RemoteConfig, installs it as the shared static config and then notifies Logger2.
 */
package app.coloring.listener;

import android.content.Context;

import config.RemoteConfig;
import util.ImageFileUtils;

import logging.Logger2;

import com.alibaba.fastjson.JSON;
import com.telmevia.coloringbook.Launcher;

public final class ConfigLoader implements Runnable {
    public final Launcher launcher;

    public ConfigLoader(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        RemoteConfig config;
        Context context = launcher.getApplicationContext();
        try {
            // Prefer the cached config, fall back to the bundled asset
            String cachedConfig = ImageFileUtils.readFile(context, "config.dat");
            if (cachedConfig == null || "".equals(cachedConfig)) {
                cachedConfig = ImageFileUtils.readAsset(context, "bin/data/config.json");
            }
            config = JSON.parseObject(cachedConfig, RemoteConfig.class);
            RemoteConfig.getInstance();
            RemoteConfig.config = config;
            Logger2.onConfigLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds the update notice as a replaceable singleton. load puts a bean that fastjson builds from a
 * bundled JSON asset in place of the static instance, so get returns the empty defaults until load
 * has run.
 */
package com.telmevia.coloringbook.item;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import util.ImageFileUtils;

/**
 * Update notice (assets bin/data/banner.json): app versions, comma separated, whose saved
 * pictures of the listed pic versions are started again.
 */
public class BannerFactory {
    private static BannerFactory instance = new BannerFactory();
    private String updateAppVersion = "";
    private String updatePicVersion = "";

    public static BannerFactory get() {
        return instance;
    }

    /**
     * Unlike the other factories, this load is static and replaces the whole object. A reference
     * taken from get before load keeps the old defaults.
     */
    public static void load(Context context) {
        instance = JSON.parseObject(ImageFileUtils.readAsset(context, "bin/data/banner.json"), BannerFactory.class);
    }

    public String getUpdateAppVersion() {
        return updateAppVersion;
    }

    public void setUpdateAppVersion(String updateAppVersion) {
        this.updateAppVersion = updateAppVersion;
    }

    public String getUpdatePicVersion() {
        return updatePicVersion;
    }

    public void setUpdatePicVersion(String updatePicVersion) {
        this.updatePicVersion = updatePicVersion;
    }
}

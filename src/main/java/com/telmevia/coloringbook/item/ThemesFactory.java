/*
 * Holds the theme list as a singleton that load fills from a bundled JSON asset through fastjson.
 * getThemes returns an empty list until load runs, and each later load replaces the list it
 * returns.
 */
package com.telmevia.coloringbook.item;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import util.ImageFileUtils;

/**
 * The themes (assets bin/data/themes.json).
 */
public class ThemesFactory {
    private static final ThemesFactory INSTANCE = new ThemesFactory();
    private List<Themes> themes = new ArrayList<>();

    public static ThemesFactory getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        themes = new ArrayList<>(JSON.parseArray(ImageFileUtils.readAsset(context, "bin/data/themes.json"), Themes.class));
    }

    public List<Themes> getThemes() {
        return themes;
    }
}

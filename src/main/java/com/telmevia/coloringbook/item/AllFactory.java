/*
 * Holds the catalogue as a process-wide singleton. load parses two bundled JSON assets with
 * fastjson into Category and ShopItem lists, and the getters hand out those lists themselves, not
 * copies. Until load runs, both getters return empty lists, so load has to come before any screen
 * reads the catalogue.
 */
package com.telmevia.coloringbook.item;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import util.ImageFileUtils;

/**
 * The catalogue: categories of artworks (assets bin/data/all.json) and the shop packs
 * (bin/data/shop.json).
 */
public class AllFactory {
    private static final AllFactory INSTANCE = new AllFactory();
    private List<Category> categories = new ArrayList<>();
    private List<ShopItem> shopItems = new ArrayList<>();

    public static AllFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Each call swaps in new lists, so a caller still holding a list from an earlier get keeps the
     * old contents.
     */
    public void load(Context context) {
        categories = new ArrayList<>(JSON.parseArray(ImageFileUtils.readAsset(context, "bin/data/all.json"), Category.class));
        shopItems = new ArrayList<>(JSON.parseArray(ImageFileUtils.readAsset(context, "bin/data/shop.json"), ShopItem.class));
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<ShopItem> getShopItems() {
        return shopItems;
    }

    /**
     * A bean that fastjson fills through its setters. datas starts empty, so a category whose JSON
     * has no datas key still yields an empty list rather than null.
     */
    public static class Category {
        private String name;
        private List<CommonData> datas = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CommonData> getDatas() {
            return datas;
        }

        public void setDatas(List<CommonData> datas) {
            this.datas = datas;
        }
    }
}

/*
 * Bean holding the user's counters, kept by ObjectBox with field names that match the properties
 * declared for entity 10 in MyObjectBox.
 */
package com.telmevia.coloringbook.orm;

/**
 * The user's counters (ObjectBox entity 10). The native code sets the fields by name.
 */
public class UserProperty {
    public long id;
    /**
     * Only id and hint have setters. bucket, diamond, gold and vip change only through their
     * public fields.
     */
    public int hint;
    public int bucket;
    public int diamond;
    public int gold;
    public int vip;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getHint() {
        return hint;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    public int getBucket() {
        return bucket;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGold() {
        return gold;
    }

    public int getVip() {
        return vip;
    }
}

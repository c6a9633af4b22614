/*
 * Bean holding one artwork's saved colouring state, stored by ObjectBox under the model built in
 * MyObjectBox. Each field below has a property there with the same name and type, so renaming a
 * field breaks that match for both ObjectBox and the native code.
 */
package com.telmevia.coloringbook.orm;

/**
 * An artwork's saved state (ObjectBox entity 9). The native code sets the fields by name.
 * status: "loaded_data", "inprogress" or "completed".
 */
public class MyArt {
    /**
     * A value of 0 marks an object that ObjectBox has not yet stored; ObjectBox assigns the id
     * when the object is put.
     */
    public long id;
    /**
     * Flagged NOT_NULL in the model, like date. Being a primitive, it reads 0 until it is set.
     */
    public int percent;
    /**
     * Stored as a plain string with no flags, so it may be null. The same holds for every String
     * field here.
     */
    public String pic_version;
    public String status;
    public String itemId;
    public String filledIds;
    public String pickColor;
    public String allSortColor;
    public String savePath;
    /**
     * A primitive long flagged NOT_NULL in the model, so an art object that is never dated stores
     * 0.
     */
    public long date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getPic_version() {
        return pic_version;
    }

    public void setPic_version(String pic_version) {
        this.pic_version = pic_version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFilledIds() {
        return filledIds;
    }

    public void setFilledIds(String filledIds) {
        this.filledIds = filledIds;
    }

    public String getPickColor() {
        return pickColor;
    }

    public void setPickColor(String pickColor) {
        this.pickColor = pickColor;
    }

    public String getAllSortColor() {
        return allSortColor;
    }

    public void setAllSortColor(String allSortColor) {
        this.allSortColor = allSortColor;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}

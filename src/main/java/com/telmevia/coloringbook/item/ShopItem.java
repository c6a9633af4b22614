package com.telmevia.coloringbook.item;

/**
 * A shop pack: type 2 is free by a rewarded ad, else bought under sku; discount in percent.
 */
public class ShopItem {
    private int type;
    private String sku;
    private int discount;
    private AssetsItem asset;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public AssetsItem getAsset() {
        return asset;
    }

    public void setAsset(AssetsItem asset) {
        this.asset = asset;
    }
}

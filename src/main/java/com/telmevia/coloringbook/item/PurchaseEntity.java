package com.telmevia.coloringbook.item;

/**
 * EventBus event: a pack was granted (code 6 = by a rewarded ad) and its asset is to be credited.
 */
public class PurchaseEntity {
    public final int code;
    public final AssetsItem asset;

    public PurchaseEntity(int code, AssetsItem asset) {
        this.code = code;
        this.asset = asset;
    }
}

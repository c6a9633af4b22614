package com.telmevia.coloringbook.item;

/**
 * What a pack gives: type 1 = hints, quantity of them.
 */
public class AssetsItem {
    private int type;
    private int quantity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

package com.telmevia.coloringbook.item;

/**
 * An artwork in the catalogue. src 1 = bundled under assets/items/itemId, else on the content
 * server; tag 1/2 label styles, 3 a promo tile; xtag may hold "video" (unlock by ad) or "hard".
 */
public class CommonData {
    private String itemId;
    private String xtag;
    private String flag;
    private int tag;
    private int src;
    private String msg;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getXtag() {
        return xtag;
    }

    public void setXtag(String xtag) {
        this.xtag = xtag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

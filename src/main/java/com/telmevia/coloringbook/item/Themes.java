package com.telmevia.coloringbook.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme: its cover lies on the content server under themes/id, its artworks under
 * themes/items/itemId.
 */
public class Themes {
    private String id;
    private String name;
    private List<CommonData> datas = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

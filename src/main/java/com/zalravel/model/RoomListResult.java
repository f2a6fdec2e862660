/*
 * Result with a title and RoomItem entries kept in insertion order. The title can be set here but
 * has no getter.
 */
package com.zalravel.model;

import java.util.ArrayList;
import java.util.List;

public final class RoomListResult extends BaseResult {
    private List items = new ArrayList();
    private String title;

    public List getItems() {
        return this.items;
    }

    public void addItem(RoomItem i) {
        this.items.add(i);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Result holding LabeledItem entries in insertion order. getItems returns the live list.
 */
package com.zalravel.model;

import java.util.ArrayList;
import java.util.List;

public final class ItemListResult extends BaseResult {
    private List items = new ArrayList();

    public List getItems() {
        return this.items;
    }

    public void addItem(LabeledItem item) {
        this.items.add(item);
    }
}

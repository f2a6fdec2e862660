/*
 * Result collecting EvaluateItem entries in insertion order, exposed as the live list from
 * getItems.
 */
package com.zalravel.model;

import java.util.ArrayList;
import java.util.List;

public final class RecordListResult extends BaseResult {
    private List items = new ArrayList();

    public List getItems() {
        return this.items;
    }

    public void addItem(EvaluateItem i) {
        this.items.add(i);
    }
}

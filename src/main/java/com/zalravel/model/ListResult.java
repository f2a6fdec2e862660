/*
 * Result holding RecordTenantItem entries in insertion order. getItems returns the live list, not
 * a copy.
 */
package com.zalravel.model;

import java.util.ArrayList;
import java.util.List;

public final class ListResult extends BaseResult {
    private List items = new ArrayList();

    public List getItems() {
        return this.items;
    }

    public void addItem(RecordTenantItem item) {
        this.items.add(item);
    }
}

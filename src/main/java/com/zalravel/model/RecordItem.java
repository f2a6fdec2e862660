/*
 * Base record that holds only an id. The protected constructor means instances come from
 * subclasses such as RentRecord.
 */
package com.zalravel.model;

public class RecordItem {
    private String id;

    protected RecordItem(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }
}

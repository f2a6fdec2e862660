/*
 * Plain holder of three strings: key, value and note. Each has its own getter and setter, and no
 * setter checks its input.
 */
package com.zalravel.model;

public class LabeledItem {
    private String key;
    private String note;
    private String value;

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}

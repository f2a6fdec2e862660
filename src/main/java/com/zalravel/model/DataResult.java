package com.zalravel.model;

/**
 * Result with two strings. setValues always sets both together.
 */
public class DataResult extends BaseResult {
    private String first;
    private String second;

    public String getFirst() {
        return this.first;
    }

    public void setValues(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return this.second;
    }
}

/*
 * Result carrying a single string value, null until setValue runs.
 */
package com.zalravel.model;

public final class SingleValueResult extends BaseResult {
    private String value;

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Adds three strings to BaseResult's status. setValues overwrites all three at once, and each
 * getter returns null until setValues has run.
 */
package com.zalravel.model;

/**
 * Result with id, title and content, always set together.
 */
public final class ReceiptResult extends BaseResult {
    private String content;
    private String id;
    private String title;

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setValues(String id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }
}

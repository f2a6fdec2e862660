/*
 * Immutable evaluation row. The id, content text and date string are set once in the constructor
 * and only read back through the getters.
 */
package com.zalravel.model;

public final class EvaluateItem {
    private String content;
    /**
     * date is kept as the server's text, and nothing here parses it.
     */
    private String date;
    private String id;

    /**
     * title is not kept: nothing reads it.
     */
    public EvaluateItem(String id, String title, String content, String date) {
        this.id = id;
        this.content = content;
        this.date = date;
    }

    /**
     * from_id, the evaluator's id; compared to find new rows.
     */
    public String getId() {
        return this.id;
    }

    public String getContent() {
        return this.content;
    }

    public String getDate() {
        return this.date;
    }
}

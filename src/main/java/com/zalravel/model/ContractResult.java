package com.zalravel.model;

/**
 * Both setters below write id and shouldBindCard, so whichever runs last decides those two fields.
 */
public final class ContractResult extends BaseResult {
    private String id;
    private String html;
    private String code;
    private String shouldBindCard;

    public String getId() {
        return this.id;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * html keeps its earlier value.
     */
    public void setBindCardInfo(String id, String code, String shouldBindCard) {
        this.id = id;
        this.code = code;
        this.shouldBindCard = shouldBindCard;
    }

    /**
     * code keeps its earlier value.
     */
    public void setBindCardHtml(String id, String html, String shouldBindCard) {
        this.id = id;
        this.html = html;
        this.shouldBindCard = shouldBindCard;
    }

    public String getShouldBindCard() {
        return this.shouldBindCard;
    }

    public String getHtml() {
        return this.html;
    }
}

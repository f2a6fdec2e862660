/*
 * Result with a code and six more fields: title, subtitle, detail, rate, extra and extra2. The
 * three setters write overlapping subsets, and each of them writes code, so whichever setter runs
 * last decides code.
 */
package com.zalravel.model;

public class RoomDetailResult extends BaseResult {
    private String code;
    private String detail;
    private String extra;
    private String extra2;
    private float rate;
    private String subtitle;
    private String title;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Title, subtitle, detail, rate and extra2 keep their earlier values.
     */
    public void setCodeAndExtra(String code, String extra) {
        this.code = code;
        this.extra = extra;
    }

    /**
     * Sets every field except extra, which keeps its earlier value.
     */
    public void setDetails(String code, String title, String subtitle, String detail, float rate, String extra2) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.rate = rate;
        this.extra2 = extra2;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDetail() {
        return this.detail;
    }

    public float getRate() {
        return this.rate;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getExtra2() {
        return this.extra2;
    }
}

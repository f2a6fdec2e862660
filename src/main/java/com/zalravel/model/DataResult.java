/*
 * Result carrying an update string and a geography path. setValues writes both at once, and both
 * are null until it runs.
 */
package com.zalravel.model;

public class DataResult extends BaseResult {
    private String update;
    private String geographyPath;

    public String getUpdate() {
        return this.update;
    }

    public void setValues(String update, String geographyPath) {
        this.update = update;
        this.geographyPath = geographyPath;
    }

    public String getGeographyPath() {
        return this.geographyPath;
    }
}

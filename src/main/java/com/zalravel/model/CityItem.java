/*
 * Immutable city entry that holds its code, display name and parent province code, all fixed by
 * the constructor, with no setters.
 */
package com.zalravel.model;

public final class CityItem {
    private String code;
    private String name;
    private String provinceCode;

    public CityItem(String code, String name, String provinceCode) {
        this.code = code;
        this.name = name;
        this.provinceCode = provinceCode;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The code of the province this city belongs to.
     */
    public String getParentCode() {
        return this.provinceCode;
    }
}

/*
 * Immutable zone entry holding its code, its name and the code of its parent city, all fixed by
 * the constructor in that order.
 */
package com.zalravel.model;

public final class ZoneItem {
    private String cityCode;
    private String code;
    private String name;

    public ZoneItem(String code, String name, String cityCode) {
        this.code = code;
        this.name = name;
        this.cityCode = cityCode;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The code of the city this zone belongs to.
     */
    public String getParentCode() {
        return this.cityCode;
    }
}

/*
 * Immutable province entry with a code and a display name. Cities point to it through the code
 * that CityItem.getParentCode returns.
 */
package com.zalravel.model;

public final class ProvinceItem {
    private String code;
    private String name;

    public ProvinceItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }
}

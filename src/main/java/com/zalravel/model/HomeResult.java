package com.zalravel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Result with three separate lists: CityItem cities, ProvinceItem provinces and ZoneItem zones. It
 * also has a version. Each list starts empty and keeps insertion order.
 */
public final class HomeResult extends BaseResult {
    private List cities = new ArrayList();
    private List provinces = new ArrayList();
    private List zones = new ArrayList();
    private String version;

    public List getCities() {
        return this.cities;
    }

    public void addCity(CityItem city) {
        this.cities.add(city);
    }

    public void addProvince(ProvinceItem province) {
        this.provinces.add(province);
    }

    public void addZone(ZoneItem zone) {
        this.zones.add(zone);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List getZones() {
        return this.zones;
    }

    public List getProvinces() {
        return this.provinces;
    }

    public String getVersion() {
        return this.version;
    }
}

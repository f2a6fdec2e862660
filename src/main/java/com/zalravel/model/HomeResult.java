package com.zalravel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Result with three separate lists: CityItem entries, ProvinceItem records and ZoneItem notes. It
 * also has a title. Each list starts empty and keeps insertion order.
 */
public final class HomeResult extends BaseResult {
    private List entries = new ArrayList();
    private List records = new ArrayList();
    private List notes = new ArrayList();
    private String title;

    public List getEntries() {
        return this.entries;
    }

    public void addEntry(CityItem entry) {
        this.entries.add(entry);
    }

    public void addRecord(ProvinceItem record) {
        this.records.add(record);
    }

    public void addNote(ZoneItem note) {
        this.notes.add(note);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List getNotes() {
        return this.notes;
    }

    public List getRecords() {
        return this.records;
    }

    public String getTitle() {
        return this.title;
    }
}

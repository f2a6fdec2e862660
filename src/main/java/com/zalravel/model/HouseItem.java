/*
 * House list row built from server fields, all stored as strings. The constructor is protected, so
 * rows come from subclasses such as RoomItem. The nine constructor values are fixed, and only
 * roomId can change later, through setRoomId. Several getters return fields under other names, for
 * example getBuilding returns cityName and getDueDate returns dayNum, so check which field a
 * getter returns before relying on it.
 */
package com.zalravel.model;

/**
 * One house row as the house list adapters show it.
 */
public class HouseItem {
    private String address;
    private String cityName;
    private String code;
    /**
     * dayNum is text, so compare it as a number only after parsing, because "9" sorts after "10"
     * as a string.
     */
    private String dayNum;
    private String payStatus;
    private String recordId;
    private String roomId;
    private String status;
    private String statusName;
    private String zoneName;

    /**
     * The arguments do not follow field order: code comes first and recordId last. RoomItem passes
     * null for recordId on ROOM_LIST rows.
     */
    protected HouseItem(String code, String cityName, String zoneName, String address,
            String status, String statusName, String payStatus, String dayNum, String recordId) {
        this.code = code;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.address = address;
        this.status = status;
        this.statusName = statusName;
        this.payStatus = payStatus;
        this.dayNum = dayNum;
        this.recordId = recordId;
    }

    /**
     * CITY_NAME, the first part of the address title.
     */
    public String getBuilding() {
        return this.cityName;
    }

    /**
     * ZONE_NAME, the second part of the address title.
     */
    public String getUnit() {
        return this.zoneName;
    }

    /**
     * ADDRESS, the last part of the address title.
     */
    public String getRoomNo() {
        return this.address;
    }

    /**
     * STATUS: "0" vacant, "1" signing, "2" rented.
     */
    public String getStatus() {
        return this.status;
    }

    public String getStateName() {
        return this.statusName;
    }

    /**
     * MONTH_PAY_STATUS: "1" when this month's rent is paid.
     */
    public String getPayFlag() {
        return this.payStatus;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * DAY_NUM: days left to the pay day; zero or less means the rent is owed.
     */
    public String getDueDate() {
        return this.dayNum;
    }

    /**
     * CUR_MONTH_RECORD_ID; null for a landlord's house.
     */
    public String getMonthId() {
        return this.recordId;
    }

    /**
     * ROOM_ID; null unless setRoomId ran, which only the rent list does.
     */
    public String getRId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}

/*
 * Holds every field that either detail view can fill, as protected strings written by
 * RentDetailResult's setters and read here through getters. Getter names often differ from field
 * names, for example getHouseNo returns code, getStopDate returns endDate and getCashPledge
 * returns deposit. Any field the chosen setter does not cover stays null, so callers must handle
 * null from every getter.
 */
package com.zalravel.model;

/**
 * Detail of one house. The landlord's view (room/detail.do) leaves the landlord fields null; the
 * tenant's view (rent/room_detail.do) leaves the tenant, meter, remark and stop fields null.
 */
public class RoomResult extends BaseResult {
    /**
     * Protected, and this class has no setters, so values come only from subclasses or from code
     * in the same package.
     */
    protected String address;
    protected String area;
    protected String canStop;
    protected String cityName;
    protected String code;
    protected String deposit;
    protected String electricityNum;
    protected String endDate;
    protected String gasNum;
    protected String id;
    protected String inviteCode;
    protected String landlordId;
    protected String landlordName;
    protected String landlordTelephone;
    /**
     * Amounts stay as server text, and nothing here parses or validates them, so an empty or
     * non-numeric value passes straight through.
     */
    protected String money;
    protected String payDay;
    protected String property;
    protected String remark;
    protected String rentId;
    protected String rentName;
    protected String rentTelephone;
    protected String startDate;
    protected String statusName;
    protected String waterNum;
    protected String zoneName;

    /**
     * ROOM_ID in the landlord's view, the rent's ID in the tenant's.
     */
    public String getHouseId() {
        return this.id;
    }

    public String getHouseNo() {
        return this.code;
    }

    public String getCity() {
        return this.cityName;
    }

    public String getDistrict() {
        return this.zoneName;
    }

    public String getAddress() {
        return this.address;
    }

    public String getStateText() {
        return this.statusName;
    }

    public String getArea() {
        return this.area;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getStopDate() {
        return this.endDate;
    }

    public String getPayDate() {
        return this.payDay;
    }

    public String getMonthlyRent() {
        return this.money;
    }

    public String getCashPledge() {
        return this.deposit;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public String getElectricity() {
        return this.electricityNum;
    }

    public String getWater() {
        return this.waterNum;
    }

    public String getGas() {
        return this.gasNum;
    }

    public String getProperty() {
        return this.property;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * RENT_NAME, the tenant's name.
     */
    public String getName() {
        return this.rentName;
    }

    /**
     * RENT_TELEPHONE, the tenant's telephone.
     */
    public String getTelephone() {
        return this.rentTelephone;
    }

    /**
     * RENT_ID, the tenant's user id.
     */
    public String getUserId() {
        return this.rentId;
    }

    public String getLandlordName() {
        return this.landlordName;
    }

    public String getLandlordTelephone() {
        return this.landlordTelephone;
    }

    public String getLandlordId() {
        return this.landlordId;
    }

    /**
     * CAN_STOP: "1" when the landlord may stop entrusting the house.
     */
    public String getCanStop() {
        return this.canStop;
    }
}

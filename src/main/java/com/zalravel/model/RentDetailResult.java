/*
 * Fills a RoomResult from one of two replies: setBasicInfo for the tenant's detail and setDetails
 * for the landlord's. Each setter writes only its own fields, so fields belonging to the other
 * view keep their earlier values, which are null on a new object. Calling both on one object would
 * mix the two views, with the later call overwriting the fields they share.
 */
package com.zalravel.model;

public final class RentDetailResult extends RoomResult {

    /**
     * The tenant's view, with the landlord's name, telephone and id.
     */
    public void setBasicInfo(String id, String code, String cityName, String zoneName,
            String address, String statusName, String startDate, String endDate, String payDay,
            String area, String money, String deposit, String inviteCode, String landlordName,
            String landlordTelephone, String landlordId) {
        // All sixteen arguments are Strings, so a swapped pair at a call site still compiles. Keep
        // callers in exactly this parameter order.
        this.id = id;
        this.code = code;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.address = address;
        this.statusName = statusName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.payDay = payDay;
        this.area = area;
        this.money = money;
        this.deposit = deposit;
        this.inviteCode = inviteCode;
        this.landlordName = landlordName;
        this.landlordTelephone = landlordTelephone;
        this.landlordId = landlordId;
    }

    /**
     * The landlord's view, with the tenant's name, telephone and id. canDelete is not kept:
     * nothing reads it.
     */
    public void setDetails(String id, String code, String cityName, String zoneName,
            String address, String statusName, String startDate, String endDate, String payDay,
            String area, String money, String deposit, String canStop, String canDelete,
            String inviteCode, String electricityNum, String waterNum, String gasNum,
            String property, String remark, String rentName, String rentTelephone, String rentId) {
        this.id = id;
        this.code = code;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.address = address;
        this.statusName = statusName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.payDay = payDay;
        this.area = area;
        this.money = money;
        this.deposit = deposit;
        this.canStop = canStop;
        this.inviteCode = inviteCode;
        // Meter readings, property, remark and the tenant fields are filled only in this view, and
        // setBasicInfo leaves them untouched.
        this.electricityNum = electricityNum;
        this.waterNum = waterNum;
        this.gasNum = gasNum;
        this.property = property;
        this.remark = remark;
        this.rentName = rentName;
        this.rentTelephone = rentTelephone;
        this.rentId = rentId;
    }
}

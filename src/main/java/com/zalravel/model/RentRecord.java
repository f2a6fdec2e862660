/*
 * Monthly rent record holding its id, the month it covers, its pay status and the amounts due and
 * received. All values are server strings fixed at construction, and getRecordId returns the same
 * value as getId.
 */
package com.zalravel.model;

public class RentRecord extends RecordItem {
    private String money;
    private String payStatus;
    private String realMoney;
    private String startTime;

    /**
     * The parameter order (startTime, payStatus, money, realMoney) differs from the field
     * declaration order, and subclasses pass their values in this order.
     */
    protected RentRecord(String id, String startTime, String payStatus, String money,
            String realMoney) {
        super(id);
        this.startTime = startTime;
        this.payStatus = payStatus;
        this.money = money;
        this.realMoney = realMoney;
    }

    /**
     * START_TIME, "yyyy-MM-dd": the month the record is for.
     */
    public String getDate() {
        return this.startTime;
    }

    /**
     * PAY_STATUS: "1" received, "2" paid offline, anything else still to be paid.
     */
    public String getState() {
        return this.payStatus;
    }

    public String getMonthlyRent() {
        return this.money;
    }

    public String getReceived() {
        return this.realMoney;
    }

    /**
     * The ID, which pay_rent.do takes as record_id.
     */
    public String getRecordId() {
        return getId();
    }
}

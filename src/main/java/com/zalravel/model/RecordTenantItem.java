/*
 * Adds a display status name to RentRecord's fields. PayHistoryItem extends this class without
 * adding any fields.
 */
package com.zalravel.model;

public class RecordTenantItem extends RentRecord {
    private String statusName;

    protected RecordTenantItem(String id, String startTime, String payStatus, String statusName,
            String money, String realMoney) {
        // Same argument order as RentRecord except for statusName, which is removed before the two
        // money values are passed up.
        super(id, startTime, payStatus, money, realMoney);
        this.statusName = statusName;
    }

    /**
     * REAL_MONEY, as getReceived.
     */
    public String getPayMoney() {
        return getReceived();
    }

    /**
     * STATUS_NAME, the state as text to show.
     */
    public String getStatusName() {
        return this.statusName;
    }
}

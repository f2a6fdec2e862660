/*
 * Payment history row that reuses RecordTenantItem's fields: id, start time, pay status, status
 * name, amount due and amount paid.
 */
package com.zalravel.model;

public final class PayHistoryItem extends RecordTenantItem {

    /**
     * endTime is not kept: nothing reads it.
     */
    public PayHistoryItem(String id, String startTime, String endTime, String payStatus,
            String statusName, String money, String realMoney) {
        super(id, startTime, payStatus, statusName, money, realMoney);
    }
}

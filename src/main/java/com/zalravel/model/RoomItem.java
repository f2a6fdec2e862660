/*
 * House list row that adds its own id and a delete flag to HouseItem. The two constructors match
 * the two list replies: one forwards recordId and the other passes null, and each drops its extra
 * arguments. getHouseState and getHouseId only delegate to HouseItem's getStatus and getRId.
 */
package com.zalravel.model;

public final class RoomItem extends HouseItem {
    private String canDelete;
    /**
     * This is separate from HouseItem's roomId. getId returns this field, while getHouseId returns
     * roomId, which stays null unless setRoomId is called.
     */
    private String id;

    /**
     * A RENT_LIST row. payType is not kept: nothing reads it.
     */
    public RoomItem(String id, String code, String cityName, String zoneName, String address,
            String status, String statusName, String canDelete, String payStatus, String payType,
            String dayNum, String recordId) {
        super(code, cityName, zoneName, address, status, statusName, payStatus, dayNum, recordId);
        this.id = id;
        this.canDelete = canDelete;
    }

    /**
     * A ROOM_LIST row, which has no room id and no month record id. canStop, depositStatus and
     * payType are not kept: nothing reads them.
     */
    public RoomItem(String id, String code, String cityName, String zoneName, String address,
            String status, String statusName, String canDelete, String canStop, String payStatus,
            String depositStatus, String payType, String dayNum) {
        super(code, cityName, zoneName, address, status, statusName, payStatus, dayNum, null);
        this.id = id;
        this.canDelete = canDelete;
    }

    public String getId() {
        return this.id;
    }

    /**
     * CAN_DELETE: "1" when the row may be deleted.
     */
    public String getDeletable() {
        return this.canDelete;
    }

    /**
     * The STATUS code: HouseInfoAct picks its layout by it, and RecordLandlordAdapter hides its pay
     * buttons when it is "-2".
     */
    public String getHouseState() {
        return getStatus();
    }

    /**
     * ROOM_ID, as getRId.
     */
    public String getHouseId() {
        return getRId();
    }
}

/*
 * Landlord house list: loadPage requests the current page of rooms for the session user id, and
 * checkNewData sends the paged variant with the arguments 1 and 1 for the new-data check.
 */
package com.beldatec.record;

import com.app.core.UserSession;
import com.zalravel.net.ApiRequests;

public class HouseLandlordListAct extends BaseHouseListAct {
    @Override
    protected void loadPage() {
        super.loadPage();
        String landlordId = UserSession.getUserId();
        ApiRequests.sendUsingRoomList(this, apiRequest, landlordId, page);
    }

    @Override
    protected void checkNewData() {
        super.checkNewData();
        String landlordId = UserSession.getUserId();
        ApiRequests.sendUsingRoomListPaged(this, apiRequest, landlordId, 1, 1);
    }
}

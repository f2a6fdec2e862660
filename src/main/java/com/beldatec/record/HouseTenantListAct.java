/*
 * Tenant house list: loadPage requests the current page of rented rooms for the session user id,
 * and checkNewData sends the paged variant with arguments 1 and 1.
 */
package com.beldatec.record;

import com.app.core.UserSession;
import com.zalravel.net.ApiRequests;

public class HouseTenantListAct extends BaseHouseListAct {
    @Override
    protected void loadPage() {
        super.loadPage();
        String tenantId = UserSession.getUserId();
        ApiRequests.sendRentRoomList(this, apiRequest, tenantId, page);
    }

    @Override
    protected void checkNewData() {
        super.checkNewData();
        String tenantId = UserSession.getUserId();
        ApiRequests.sendRentRoomListPaged(this, apiRequest, tenantId, 1, 1);
    }
}

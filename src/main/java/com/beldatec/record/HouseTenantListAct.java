package com.beldatec.record;

import com.app.core.UserSession;
import com.zalravel.net.ApiRequests;

public class HouseTenantListAct extends BaseHouseListAct {
    @Override
    protected void loadFirstPage() {
        super.loadFirstPage();
        String tenantId = UserSession.getUserId();
        ApiRequests.sendRentRoomList(this, apiRequest, tenantId, page);
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        String tenantId = UserSession.getUserId();
        ApiRequests.sendRentRoomListPaged(this, apiRequest, tenantId, 1, 1);
    }
}

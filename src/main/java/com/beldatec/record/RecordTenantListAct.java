/*
 * Tenant's payment-history list for one house. loadPage requests the current page with the user id
 * and houseId, and onNetResult passes successful pay_history.do parses to handleRecordList, which
 * creates or extends a RecordTenantAdapter and tracks the last page; checkNewData sends the paged
 * variant with arguments 1 and 1.
 */
package com.beldatec.record;

import com.app.core.UserSession;
import com.base.util.Logger;
import com.base.widget.DialogUtils;
import com.zalravel.adapter.RecordTenantAdapter;
import com.zalravel.app.R;
import com.zalravel.model.ListResult;
import com.zalravel.model.RecordItem;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

import java.util.List;

public class RecordTenantListAct extends BaseRecordListAct {

    private RecordTenantAdapter adapter;

    private void handleRecordList(ListResult resp) {

        loadingMore = false;

        List items = resp.getItems();
        if (items == null) {
            Logger.logError("respListData", "list == null");
            return;
        }

        // An empty page returns without an empty view, leaving existing rows and paging as they
        // are.
        if (items.size() == 0) {
            return;
        }

        if (!checkingNewData) {
            page++;

            if (adapter == null) {

                adapter = new RecordTenantAdapter(this, items);
                listView.setAdapter(adapter);

            } else {
                adapter.addItems(items);
            }

            // A page with fewer than 10 items is the last one
            if (items.size() < 10) {
                // A short page ends paging; page is already incremented, so starting from page 1
                // the toast shows only when the short page is not the first.
                allDataLoaded = true;
                listView.setCanLoadMore(false);
                if (page > 2) {
                    showToast(R.string.is_data_all);
                }
            }

        } else {
            checkingNewData = false;

            if (adapter == null) {
                return;
            }
            // A different first id means new records exist, so paging restarts from page 1 with a
            // new adapter; an equal id only shows a message.
            if (((RecordItem) adapter.getItems().get(0)).getId().equals(((RecordItem) items.get(0)).getId())) {
                DialogUtils.showMessage(this, R.string.not_find_new_data);
            } else {
                page = 1;
                allDataLoaded = false;
                adapter = null;
                listView.setCanLoadMore(true);

                loadPage();
            }
        }
    }

    private void loadPayHistory() {
        ListResult resp = ResponseParser2.parsePayHistory(apiRequest.getResponse());
        if (resp.isError()) {
            return;
        }
        handleRecordList(resp);
    }

    @Override
    protected void onNetResult() {
        super.onNetResult();
        if (apiRequest.matches("renterpay/pay_history.do"))
            loadPayHistory();
    }

    @Override
    protected void loadPage() {
        super.loadPage();
        String tenantId = UserSession.getUserId();
        ApiRequests.sendPayHistory(this,
                apiRequest, tenantId, houseId, page);
    }

    @Override
    protected void checkNewData() {
        super.checkNewData();
        String tenantId = UserSession.getUserId();
        ApiRequests.sendPayHistoryPaged(this,
                apiRequest, tenantId, houseId, 1, 1);
    }
}

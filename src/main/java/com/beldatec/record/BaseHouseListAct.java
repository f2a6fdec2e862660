/*
 * Paged pull-to-refresh list of houses for the landlord and tenant subclasses, which supply
 * loadPage and checkNewData. loadData reaches loadPage through showLoading. onNetResult parses
 * using_list.do or room_list.do responses and passes successful ones to handleListResponse, which
 * either appends a page or, while checkingNewData is set, decides whether to reload from page 1.
 */
package com.beldatec.record;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.activity.BaseListP2RefreshActivity;
import com.base.util.Logger;
import com.base.util.NetworkUtil;
import com.base.widget.DialogUtils;
import com.zalravel.adapter.HouseBaseAdapter;
import com.zalravel.adapter.LandlordHouseListAdapter;
import com.zalravel.adapter.TenantHouseListAdapter;
import com.zalravel.app.R;
import com.zalravel.model.RoomItem;
import com.zalravel.model.RoomListResult;
import com.zalravel.net.ResponseParser2;

import java.util.List;

public class BaseHouseListAct extends BaseListP2RefreshActivity {
    protected HouseBaseAdapter adapter;

    private void handleListResponse(RoomListResult resp) {

        // Cleared before any early return, so a null or empty list still leaves loadingMore false.
        loadingMore = false;

        List items = resp.getItems();
        if (items == null) {
            Logger.logError("respListData", "list == null");
            return;
        }

        // An empty result shows the empty view only while page is still 1, meaning nothing has
        // been loaded yet; on later pages it just returns, leaving the current rows and
        // allDataLoaded as they are.
        if (items.size() == 0) {
            if (page == 1)
                showEmptyView();
            return;
        }
        hideEmptyView();

        if (!checkingNewData) {
            page++;

            if (adapter == null) {

                // Compares exact class names, so only HouseLandlordListAct gets the landlord
                // adapter; HouseTenantListAct and any other subclass get the tenant adapter.
                if (this.getClass().getName().equals(HouseLandlordListAct.class.getName())) {
                    adapter = new LandlordHouseListAdapter(this, items);
                } else {
                    adapter = new TenantHouseListAdapter(this, items);
                }
                listView.setAdapter(adapter);

            } else {
                adapter.addItems(items);
            }

            // A page with fewer than 10 items is the last one
            if (items.size() < 10) {
                allDataLoaded = true;
                listView.setCanLoadMore(false);
                // page was already incremented, so starting from page 1 a short first page only
                // stops loading (page becomes 2), while a short second page makes page 3 and shows
                // the all-loaded toast.
                if (page > 2) {
                    showToast(R.string.is_data_all);
                }
            }

        } else {
            checkingNewData = false;

            if (adapter == null) {
                return;
            }
            // In check mode only first ids are compared: the same id as the adapter's first row
            // means nothing new, while a different id resets paging and reloads from page 1 with a
            // fresh adapter.
            if (((RoomItem) adapter.getItems().get(0)).getId().equals(((RoomItem) items.get(0)).getId())) {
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

    private void loadUsingList() {
        RoomListResult resp = ResponseParser2.parseRoomList(apiRequest.getResponse());
        if (resp.isError()) {
            return;
        }
        handleListResponse(resp);
    }

    private void loadRentList() {
        RoomListResult resp = ResponseParser2.parseRentList(apiRequest.getResponse());
        if (resp.isError()) {
            return;
        }
        handleListResponse(resp);
    }

    @Override
    protected void init() {
        super.init();
        initHeader();
    }

    /**
     * Turns a clicked position into an item index by subtracting offset (onItemClick passes 1, so
     * position 1 opens item 0). It picks the landlord or tenant record screen by UserSession mode,
     * not by subclass, and does nothing without network or before the adapter exists.
     */
    protected void onRecordSelected(int position, int offset) {
        if (!NetworkUtil.isNetworkAvailable(BaseHouseListAct.this)) {
            showToast(R.string.not_have_network);
            return;
        }


        if (adapter != null) {
            List items = adapter.getItems();
            if (items != null) {

                if (UserSession.isLandlordMode()) {
                    Navigator.openLandlordRecords(this,
                            ((RoomItem) items.get(position - offset)).getId(),
                            ((RoomItem) items.get(position - offset)).getHouseState());
                } else {
                    Navigator.openTenantRecords(this,
                            ((RoomItem) items.get(position - offset)).getHouseId());
                }
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoading();
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        loadPage();
    }

    @Override
    protected void onNetResult() {
        super.onNetResult();
        if (apiRequest.matches("room/using_list.do"))
            loadUsingList();
        if (apiRequest.matches("rent/room_list.do"))
            loadRentList();
    }

    @Override
    public void finish() {
        super.finish();
        exitAnimation();
    }

    /**
     * loadingMore is also cleared here, covering responses such as parse errors that return before
     * handleListResponse runs.
     */
    @Override
    protected void onNetEnd() {
        super.onNetEnd();
        loadingMore = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterAnimation();
        setContentView(R.layout.act_p2r_list);

        init();
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onRecordSelected(position, 1);
    }
}

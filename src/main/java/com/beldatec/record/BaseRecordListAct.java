/*
 * Base for the paged record lists of one house. loadData reads houseId from the launching intent
 * before calling showLoading, whose override calls the subclass's loadPage, so houseId is set
 * before the first request uses it; onNetEnd clears loadingMore after each request.
 */
package com.beldatec.record;

import android.os.Bundle;

import com.app.core.Navigator;
import com.base.activity.BaseListP2RefreshActivity;
import com.base.util.Logger;
import com.zalravel.app.R;

public class BaseRecordListAct extends BaseListP2RefreshActivity {
    protected String houseId;

    @Override
    protected void init() {
        super.init();
        initHeader();
    }

    @Override
    protected void loadData() {
        super.loadData();
        houseId = Navigator.getHouseId(getIntent());
        Logger.printLine("houseId--->>>" + houseId);
        showLoading();
    }

    /**
     * Any later showLoading call also sends a request for the current page.
     */
    @Override
    protected void showLoading() {
        super.showLoading();
        loadPage();
    }

    @Override
    public void finish() {
        super.finish();
        exitAnimation();
    }

    @Override
    protected void onNetEnd() {
        super.onNetEnd();
        loadingMore = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_p2r_list);
        enterAnimation();

        init();
        loadData();
    }
}

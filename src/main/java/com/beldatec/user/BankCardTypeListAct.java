/*
 * Picker that loads the bank list on start and shows it in a ListView. When an item is tapped it
 * returns the item's name, value and type as the bankName, bankValue and bankType extras, then
 * finishes. The result code is read from the launching intent through Navigator.getId; the card
 * screens accept the result only when it equals the request code they opened this list with.
 */
package com.beldatec.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.core.Navigator;
import com.base.activity.BaseNetActivity;
import com.base.util.Logger;
import com.zalravel.adapter.BankTypeAdapter;
import com.zalravel.app.R;
import com.zalravel.model.ItemListResult;
import com.zalravel.model.LabeledItem;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

import java.util.List;

public class BankCardTypeListAct extends BaseNetActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    protected BankTypeAdapter adapter;
    /**
     * Shared by the response handler and onItemClick; the clicked position indexes it directly.
     */
    private List bankList;

    private void handleBankListResponse(ItemListResult resp) {
        bankList = resp.getItems();
        if (bankList == null) {
            Logger.logError("respListData", "list == null");
            return;
        }

        // A null or empty list creates no adapter, so there is nothing to tap.
        if (bankList.size() == 0) {
            return;
        }

        if (adapter == null) {
            adapter = new BankTypeAdapter(this, bankList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadBankList() {
        // Error results are dropped without a message, leaving the list as it was.
        ItemListResult resp = ResponseParser2.parseResultList(apiRequest.getResponse());
        if (resp.isError()) {
            return;
        }

        handleBankListResponse(resp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent data = new Intent();
        // Returning the number taken from the intent lets each caller match the result against its
        // own request code.
        int resultCode = Navigator.getId(getIntent());

        data.putExtra("bankName", ((LabeledItem) bankList.get(position)).getKey());
        data.putExtra("bankValue", ((LabeledItem) bankList.get(position)).getValue());
        data.putExtra("bankType", ((LabeledItem) bankList.get(position)).getNote());
        setResult(resultCode, data);

        finish();

    }

    @Override
    protected void init() {
        initHeader();

        listView = (ListView) findViewById(R.id.bank_type_listview);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        requestBankList();
    }

    @Override
    protected void onNetResult() {
        super.onNetResult();
        if (apiRequest.matches("bankList/getBankList.do"))
            loadBankList();
    }

    protected void requestBankList() {
        ApiRequests.sendBankList(this, apiRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterAnimation();
        setContentView(R.layout.act_bank_type_list);

        init();
        loadData();
    }
}

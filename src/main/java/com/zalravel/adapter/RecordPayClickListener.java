package com.zalravel.adapter;

import android.view.View;

import com.zalravel.model.RentRecord;

/**
 * Holds the record captured at bind time, not looked up by position.
 */
class RecordPayClickListener implements View.OnClickListener {
	final RecordLandlordAdapter owner;
	private final RentRecord record;

	RecordPayClickListener(RecordLandlordAdapter recordadapter, RentRecord record_) {
		owner = recordadapter;
		record = record_;
	}

	@Override
	public void onClick(View view) {
	    owner.showOfflinePayDialog(record);
	}
}

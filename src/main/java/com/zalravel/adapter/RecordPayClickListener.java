/*
 * Pay button handler of a record row; opens the adapter's offline pay dialog for the record
 * captured when the row was built.
 */
package com.zalravel.adapter;

import android.view.View;

import com.zalravel.model.RentRecord;

class RecordPayClickListener implements View.OnClickListener {
	final RecordLandlordAdapter owner;
	private final RentRecord record;

	RecordPayClickListener(RecordLandlordAdapter adapter, RentRecord record) {
		owner = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View view) {
	    owner.showOfflinePayDialog(record);
	}
}

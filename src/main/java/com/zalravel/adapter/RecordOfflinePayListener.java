/*
 * Confirm button handler of the offline pay dialog: reports the captured record with type "2"
 * through the adapter, then dismisses the dialog either way.
 */
package com.zalravel.adapter;

import android.content.DialogInterface;

import com.zalravel.model.RentRecord;

/**
 * 线下支付的dialog按钮响应
 */
class RecordOfflinePayListener implements DialogInterface.OnClickListener {
	final RecordLandlordAdapter owner;
	private final RentRecord record;

	RecordOfflinePayListener(RecordLandlordAdapter adapter, RentRecord record) {
		owner = adapter;
		this.record = record;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    owner.reportOfflinePayment(record, "2");
	    dialog.dismiss();
	}
}

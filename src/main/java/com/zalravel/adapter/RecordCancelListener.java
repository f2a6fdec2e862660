/*
 * Negative button handler of the offline pay dialog that only dismisses it; onClick does not use
 * the adapter reference.
 */
package com.zalravel.adapter;

import android.content.DialogInterface;

/**
 * 取消支付记录的dialog按钮响应
 * 
 * 
 */
class RecordCancelListener implements DialogInterface.OnClickListener {
	final RecordLandlordAdapter owner;

	RecordCancelListener(RecordLandlordAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Relays a tap in the delete dialog to the owning activity: index 0, the only entry, calls
 * deleteItem, and any other index is ignored.
 */
package com.beldatec.main;

import android.content.DialogInterface;

class DeleteItemListener implements DialogInterface.OnClickListener {

	final BaseEntActivity activity;

	DeleteItemListener(BaseEntActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.deleteItem();
			break;

		default:
			break;
		}
	}

}

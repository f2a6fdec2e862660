/*
 * Dialog button listener that starts a phone call to the number in the tel_400_ string resource,
 * using the stored ContactUsAct as context. ACTION_CALL dials at once rather than opening the
 * dialer.
 */
package com.beldatec.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalravel.app.R;

class ContactUsCallListener implements DialogInterface.OnClickListener {
	final ContactUsAct contactUsAct;

	ContactUsCallListener(ContactUsAct contactUsAct) {
		this.contactUsAct = contactUsAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 拨打客服电话
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ contactUsAct.getString(R.string.tel_400_)));
		contactUsAct.startActivity(intent);
	}

}

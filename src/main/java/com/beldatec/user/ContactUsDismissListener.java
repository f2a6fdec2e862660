/*
 * Dialog button listener that only dismisses the dialog it belongs to; onClick never uses the
 * stored ContactUsAct.
 */
package com.beldatec.user;

import android.content.DialogInterface;

  class ContactUsDismissListener implements
		DialogInterface.OnClickListener {
	final ContactUsAct contactUsAct;

	ContactUsDismissListener(ContactUsAct contactUsAct) {
		this.contactUsAct = contactUsAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

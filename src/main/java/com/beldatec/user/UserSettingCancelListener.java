/*
 * Negative-button listener for the logout confirmation dialog that only dismisses the dialog; the
 * stored UserSettingAct is never used.
 */
package com.beldatec.user;

import android.content.DialogInterface;

  class UserSettingCancelListener implements
		DialogInterface.OnClickListener {
	
	final UserSettingAct userSettingAct;
	UserSettingCancelListener(UserSettingAct userSettingAct) {
		this.userSettingAct = userSettingAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

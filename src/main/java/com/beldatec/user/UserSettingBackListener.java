/*
 * Click listener that closes the owning UserSettingAct; its overridden finish also plays the exit
 * animation.
 */
package com.beldatec.user;

import android.view.View;

class UserSettingBackListener implements android.view.View.OnClickListener {

	final UserSettingAct userSettingAct;

	UserSettingBackListener(UserSettingAct userSettingAct) {
		this.userSettingAct = userSettingAct;
	}

	@Override
	public void onClick(View v) {
		userSettingAct.finish();
	}

}

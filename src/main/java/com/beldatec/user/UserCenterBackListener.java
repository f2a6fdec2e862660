/*
 * Click listener that closes the owning UserCenterAct by calling its finish method.
 */
package com.beldatec.user;

import android.view.View;

class UserCenterBackListener implements android.view.View.OnClickListener {

	final UserCenterAct userCenterAct;

	UserCenterBackListener(UserCenterAct userCenterAct) {
		this.userCenterAct = userCenterAct;
	}

	@Override
	public void onClick(View v) {
		userCenterAct.finish();
	}

}

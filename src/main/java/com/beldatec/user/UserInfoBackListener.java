/*
 * Click listener that closes the owning UserInfoAct by calling its finish method.
 */
package com.beldatec.user;

import android.view.View;

  class UserInfoBackListener implements android.view.View.OnClickListener {
	// needfor finish
	
	final UserInfoAct userInfoAct;
	UserInfoBackListener(UserInfoAct userInfoAct) {
		this.userInfoAct = userInfoAct;
	}

	@Override
	public void onClick(View v) {
		userInfoAct.finish();
	}

}

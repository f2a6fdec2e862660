/*
 * Dialog click handler that first clears the user's data through the settings screen, then calls
 * ActivityStack.finishActivitiesAbove with HomeAct.
 */
package com.beldatec.user;

import android.content.DialogInterface;

import com.beldatec.main.HomeAct;
import com.app.core.ActivityStack;

class HomeRedirectListener implements DialogInterface.OnClickListener {
	final UserSettingAct activity;

	HomeRedirectListener(UserSettingAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearUserData();
		ActivityStack.finishActivitiesAbove(HomeAct.class);
	}
}

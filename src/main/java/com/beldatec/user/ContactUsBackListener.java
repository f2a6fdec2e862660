/*
 * Click listener that closes the owning ContactUsAct by calling its finish method when the bound
 * view is tapped.
 */
package com.beldatec.user;

import android.view.View;

/** 
 * 监听器
 */
  class ContactUsBackListener implements android.view.View.OnClickListener {
	  final ContactUsAct contactUsAct;

	// 联系我们
	ContactUsBackListener(ContactUsAct contactUsAct) {
		this.contactUsAct = contactUsAct;
	}

	@Override
	public void onClick(View v) {
		contactUsAct.finish();
	}

}

package com.melnetec.plugin.certification.activity;

import android.view.View;

/**
 * Title back button; behaves like the hardware back key.
 */
class CertificationChooseBankActivity$1 implements View.OnClickListener {
	final CertificationChooseBankActivity activity;

	CertificationChooseBankActivity$1(CertificationChooseBankActivity a) {
		this.activity = a;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}

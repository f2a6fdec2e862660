package com.melnetec.plugin.certification.activity;

import android.content.DialogInterface;

/**
 * OK button of the "4001" message dialog.
 */
class CertificationAgainPayActivity$2$2$1 implements DialogInterface.OnClickListener {

	CertificationAgainPayActivity$2$2$1(CertificationAgainPayActivity$2$2 parent) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package com.melnetec.plugin.certification.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnetec.plugin.certification.model.BankModel;

class CertificationChooseBankActivity$2 implements AdapterView.OnItemClickListener {
	final CertificationChooseBankActivity activity;

	CertificationChooseBankActivity$2(CertificationChooseBankActivity a) {
		this.activity = a;
	}

	/**
	 * Returns the chosen bank's name and code plus the full list under result 1121, the same code
	 * back-press uses.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("bankName",
				((BankModel) activity.bankList.get(position)).bankName);
		intent.putExtra("bankCode",
				((BankModel) activity.bankList.get(position)).bankCode);
		intent.putParcelableArrayListExtra("bankList", activity.bankList);
		activity.setResult(1121, intent);
		activity.finish();
	}
};

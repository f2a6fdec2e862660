package com.melnetec.plugin.certification.activity;

import com.melnetec.plugin.certification.model.BankListModel;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.network.ResponseCallback;

class CertificationChooseBankActivity$3 extends ResponseCallback{
	final CertificationChooseBankActivity activity;
	CertificationChooseBankActivity$3(CertificationChooseBankActivity a){
		this.activity=a;
	}
	public void onFailure(BaseModel result) {

	}

	/**
	 * The list contents are replaced in place, so bankList keeps its identity. A null model leaves
	 * the list unchanged.
	 */
	public void onModel(Object result) {
		activity.closeProgressDialog();
		BankListModel p = (BankListModel) result;
		if (p != null) {
			activity.bankList.clear();
			activity.bankList.addAll(p.bankList);
			activity.adapter.notifyDataSetChanged();
		}
	}
};

package com.melnetec.plugin.certification.activity;

import android.content.Intent;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.network.ResponseCallback;
import com.melnetec.plugin.certification.utils.CommonUtil;

/**
 * Handles the pay request started from CertificationAgainPayActivity$2. The progress dialog is
 * closed on both success and failure.
 */
class CertificationAgainPayActivity$2$2 extends ResponseCallback{
	final CertificationAgainPayActivity$2 parent;
	CertificationAgainPayActivity$2$2(CertificationAgainPayActivity$2 parent){
		this.parent=parent;
	}
	public void onFailure(BaseModel result) {
		this.parent.activity.closeProgressDialog();
	}

	public void onModel(Object result) {
		this.parent.activity.closeProgressDialog();
		PayGateModel p = (PayGateModel) result;
		if (p != null) {
			String code = p.getRespCode();
			String msg = p.getRespMsg();
			String status = p.getStatus();

			// Only non-empty values overwrite the stored model, so earlier values survive a sparse
			// response.
			if (!CommonUtil.isEmpty(p.reserveMobileNo))
				this.parent.activity.payGateModel.reserveMobileNo = p.reserveMobileNo;

			if (!CommonUtil.isEmpty(p.payChannel))
				this.parent.activity.payGateModel.payChannel = p.payChannel;

			// "00" moves on to CaptchaActivity with the updated model. "4001" shows the message in
			// a dialog. Any other status does nothing more.
			if ("00".equals(status)) {

				Intent intent = new Intent(this.parent.activity.mContext,
						CaptchaActivity.class);
				intent.putExtra("data", this.parent.activity.payGateModel);
				intent.putExtra(this.parent.activity.KEY_RECEIVER, this.parent.activity.mCallback);
				intent.putExtra("from", "1");
				this.parent.activity.startActivity(intent);
			} else if ("4001".equals(status)) {
				CommonUtil.showDialog(this.parent.activity.mContext, msg,
						new CertificationAgainPayActivity$2$2$1(this), false, null);
			}
		}
	}
};

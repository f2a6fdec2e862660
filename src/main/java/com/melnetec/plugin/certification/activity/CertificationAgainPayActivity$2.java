package com.melnetec.plugin.certification.activity;

import android.view.View;
import android.widget.Toast;

import com.melnetec.plugin.certification.http.RequestParams;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.utils.CommonUtil;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.UcfToast;

/**
 * Pay button. The request is sent unencrypted so the gateway can read the order, and with the
 * status check off so that CertificationAgainPayActivity$2$2 sees every status, 4001 included.
 * The button is never disabled; the modal progress dialog blocks repeated taps.
 */
class CertificationAgainPayActivity$2 implements View.OnClickListener {
	final CertificationAgainPayActivity activity;

	CertificationAgainPayActivity$2(CertificationAgainPayActivity a) {
		this.activity = a;
	}

	public void onClick(View v) {
		if (CommonUtil.isEmpty(activity.bankCode)) {
			toast("vp_choose_bank");
			return;
		}
		String cardNo = activity.mCardNoView.getText().toString().trim();
		if (CommonUtil.isEmpty(cardNo)) {
			toast("vp_card_no_hint");
			return;
		}
		PayGateModel order = activity.payGateModel;
		RequestParams params = new RequestParams();
		params.put(activity.KEY_MERCHANTID, order.merchantId);
		params.put(activity.KEY_OUT_ORDERID, order.outOrderId);
		params.put(activity.KEY_USERID, order.userId);
		params.put(activity.KEY_SIGN, order.sign);
		params.put("bankCode", activity.bankCode);
		params.put(activity.KEY_BANK_CARDNUM, cardNo);
		activity.postIgnorStatus(Constants.getBaseUrl() + "/certpay/pay/againPay?"
				+ params.encode(), false, new CertificationAgainPayActivity$2$2(this),
				PayGateModel.class, true);
	}

	private void toast(String name) {
		UcfToast.makeText(activity, ResourceUtil.getString(activity, name),
				Toast.LENGTH_SHORT).show();
	}
}

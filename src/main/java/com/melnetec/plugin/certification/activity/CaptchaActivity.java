/*
 * Second payment step: reads the PayGateModel from the "data" extra and the ResultReceiver from
 * the intent, shows the reserved mobile number, and on confirm posts the trimmed SMS code together
 * with the order fields to the confirm endpoint. A model reply goes to onPaid, which toasts,
 * reports to the receiver and broadcasts EXIT, while a failure reply only closes the progress
 * dialog.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melnetec.plugin.certification.http.RequestParams;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.network.ResponseCallback;
import com.melnetec.plugin.certification.utils.CommonUtil;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.UcfTitleView;
import com.melnetec.plugin.certification.views.UcfToast;

/**
 * Confirms the payment with the SMS code. On success the receiver gets code 0 with "respMsg" and
 * every plugin screen is closed by the EXIT broadcast; on failure the screen stays for a retry
 * (the response handler has already shown the message).
 */
public class CaptchaActivity extends BaseActivity {

	private PayGateModel mPayGateModel;
	private ResultReceiver mCallback;
	private EditText mCodeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "vp_captcha_layout"));

		// The intent must carry this extra, since onCreate and confirm read its fields without a
		// null check.
		mPayGateModel = (PayGateModel) getIntent().getSerializableExtra("data");
		mCallback = getIntent().getParcelableExtra(KEY_RECEIVER);

		UcfTitleView titleView = (UcfTitleView) findViewById(ResourceUtil.getId(
				this, "title"));
		titleView.setLeftButtonVisible(true);
		titleView.setTitle(ResourceUtil.getString(this, "vp_captcha_title"));
		titleView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		TextView mobileView = (TextView) findViewById(ResourceUtil.getId(this,
				"vp_captcha_mobile"));
		// A null number is shown as "" instead of the text "null" in the formatted string.
		String mobile = mPayGateModel.reserveMobileNo;
		mobileView.setText(getString(
				ResourceUtil.getStringId(this, "vp_captcha_mobile"),
				mobile == null ? "" : mobile));

		mCodeView = (EditText) findViewById(ResourceUtil.getId(this,
				"vp_captcha_code"));

		Button confirmButton = (Button) findViewById(ResourceUtil.getId(this,
				"vp_captcha_confirm"));
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	private void confirm() {
		String code = mCodeView.getText().toString().trim();
		// Trimming first means a code made only of spaces is rejected here without any request.
		if (CommonUtil.isEmpty(code)) {
			UcfToast.makeText(this, ResourceUtil.getString(this, "vp_captcha_hint"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put(KEY_MERCHANTID, mPayGateModel.merchantId);
		params.put(KEY_OUT_ORDERID, mPayGateModel.outOrderId);
		params.put(KEY_USERID, mPayGateModel.userId);
		params.put(KEY_SIGN, mPayGateModel.sign);
		params.put("payChannel", mPayGateModel.payChannel);
		params.put("smsCode", code);
		// The fields go into the URL's query string in the order they were put, ending with the
		// smsCode pair.
		post(Constants.getBaseUrl() + "/certpay/pay/confirm?" + params.encode(),
				false, new ResponseCallback() {
					@Override
					public void onModel(Object result) {
						closeProgressDialog();
						onPaid((BaseModel) result);
					}

					@Override
					public void onFailure(BaseModel result) {
						closeProgressDialog();
					}
				}, PayGateModel.class);
	}

	private void onPaid(BaseModel result) {
		String msg = result.getRespMsg();
		// Falls back to the local success text when the reply carries no message, so the toast and
		// the receiver get the same text.
		if (CommonUtil.isEmpty(msg))
			msg = ResourceUtil.getString(this, "vp_pay_success");
		UcfToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		if (mCallback != null) {
			Bundle bundle = new Bundle();
			bundle.putString("respMsg", msg);
			// Reported to the caller before the EXIT broadcast goes out.
			mCallback.send(0, bundle);
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(
				new Intent("com.melnetec.plugin.EXIT"));
	}
}

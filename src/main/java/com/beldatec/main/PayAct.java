/*
 * Runs a payment in three server round trips. Opening the screen sends createOrder, whose reply
 * fills the order details and stores outOrderId and merchantId. The submit button then requests a
 * signature over those ids, and launchPay hands it to the MelnetecInterface payment plugin with
 * the user id. A plugin result of 0 sends payNotify, and a successful notify reply with an empty
 * code closes the screen. Every reply returns through onNetResult and is routed by request path.
 */
package com.beldatec.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.activity.BaseNetL2RActivity;
import com.base.request.RequestListener;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.RoomDetailResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;
import com.melnetec.plugin.certification.utils.MelnetecInterface;

public class PayAct extends BaseNetL2RActivity implements View.OnClickListener {

	/**
	 * Taken from the createOrder reply; it is null until that reply arrives.
	 */
	private String merchantId;
	/**
	 * Order id from the createOrder reply, reused for the signature request, the plugin bundle and
	 * payNotify.
	 */
	String outOrderId;

	private TextView headerTitleView;

	private TextView paymentNoView;
	private TextView paymentNameView;
	private TextView paymentDescribeView;
	private TextView paymentPriceView;
	private TextView paymentCurrencyView;
	private TextView paymentInfoView;

	private Button submitButton;

	/**
	 * Set to this activity in onCreate, so the anonymous ResultReceiver can pass it as the request
	 * listener for payNotify.
	 */
	RequestListener context;

	/**
	 * The signature is sent upper-cased. The receiver's Handler is bound to the looper of the
	 * thread that calls launchPay, so the callback runs there.
	 */
	private void launchPay(String sign) {
		Bundle bundle = new Bundle();
		bundle.putString("merchantId", merchantId);
		bundle.putString("outOrderId", outOrderId);
		bundle.putString("userId", UserSession.getUserId());
		bundle.putString("sign", sign.toUpperCase());
		
		MelnetecInterface.gotoPay(this, bundle, new ResultReceiver(new Handler()) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				super.onReceiveResult(resultCode, resultData);
				Log.i("info", resultCode + "");
				Log.i("info", resultData.getString("respMsg"));

				// Only 0 leads to payNotify; any other code is just logged and the screen stays
				// open.
				if (resultCode == 0) {//代表成功
					ApiRequests.sendPayNotify(context, apiRequest, outOrderId, resultCode+"");
				}
			}

		});

	}

	@Override
	protected void init() {
		headerTitleView = (TextView) findViewById(R.id.txt_header_title);
				
		headerTitleView.setText(R.string.payment_title);
		paymentNoView = (TextView) findViewById(R.id.payment_no);
		paymentNameView = (TextView) findViewById(R.id.payment_name);
		paymentDescribeView = (TextView) findViewById(R.id.payment_describe);
		paymentPriceView = (TextView) findViewById(R.id.payment_price);
		paymentCurrencyView = (TextView) findViewById(R.id.payment_currency);
		paymentInfoView = (TextView) findViewById(R.id.payment_info);

		submitButton = (Button) findViewById(R.id.payment_submit);
		submitButton.setOnClickListener(this);
		
		//返回键
		((Button) findViewById(R.id.btn_header_back))
				.setOnClickListener(new PayFinishListener(this));
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void showLoading() {
		super.showLoading();

		String userId = UserSession.getUserId();
		String houseId = Navigator.getHouseId(getIntent());
		String payId = Navigator.getPayId(getIntent());
		ApiRequests.sendCreateOrder(this, apiRequest, userId, houseId, payId);
	}

	@Override
	protected void onNetResult() {
		super.onNetResult();
		if (apiRequest.matches("melneTec/createOrder.do")) {
			handleCreateOrder();
		}

		if(apiRequest.matches("melneTec/getSign.do")){
			handleSign();
		}
		
		if(apiRequest.matches("melneTec/payNotify.do")){
			handlePayNotify();
		}
	}

	/**
	 * The title becomes the order number and the rate becomes the price; detail and extra2 are
	 * kept as outOrderId and merchantId for the signature step.
	 */
	private void handleCreateOrder() {
		RoomDetailResult rto = ResponseParser2.parseOrderResult(apiRequest
				.getResponse());
		if (rto.isError()) {
			showToast(rto.getMsg());
		} else {
			paymentNoView.setText(rto.getTitle());
			paymentNameView.setText(getString(R.string.payment_name_content));
			paymentDescribeView
					.setText(getString(R.string.payment_describe_content));
			paymentPriceView.setText(rto.getRate() + "");
			paymentCurrencyView
					.setText(getString(R.string.payment_currency_content));
			paymentInfoView.setText("");

			outOrderId = rto.getDetail();
			merchantId = rto.getExtra2();
		}
	}

	private void handleSign() {
		RoomDetailResult rto = ResponseParser2.parseSignResult(apiRequest
				.getResponse());
		if (rto.isError()) {
			showToast(rto.getMsg());
		} else {
			// An empty signature is ignored, so the plugin does not start.
			if(!StringUtils.isEmpty(rto.getExtra())){
				launchPay(rto.getExtra());

			}
		}
	}

	private void handlePayNotify() {
		RoomDetailResult rto = ResponseParser2.parseErrorResult(apiRequest
				.getResponse());
		if (rto.isError()) {
			showToast(rto.getMsg());
		} else {
			// A reply with no error but with a non-empty code leaves the screen open.
			if(StringUtils.isEmpty(rto.getCode())){//成功状态
				finish();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_submit:
			ApiRequests.sendGetSign(this, apiRequest, merchantId, outOrderId,UserSession.getUserId());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_pay);
		super.onCreate(savedInstanceState);
		// Set before showLoading, so it is ready before any reply or plugin result can arrive.
		context = this;

		init();
		showLoading();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

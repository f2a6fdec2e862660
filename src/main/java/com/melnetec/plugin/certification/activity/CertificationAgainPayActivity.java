/*
 * Starts a repeat payment for an order given through intent extras. onCreate copies the merchant,
 * order, user and sign extras into a fresh PayGateModel, wires the bank row and back button to
 * onClick and the pay button to PayClickListener, and the bank chooser's result fills bankCode
 * through onActivityResult. PayResponseCallback merges the reply's reserved mobile number and pay
 * channel into that same model, which then travels with the caller's ResultReceiver to
 * CaptchaActivity on status "00".
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melnetec.plugin.certification.http.RequestParams;
import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.network.ResponseCallback;
import com.melnetec.plugin.certification.utils.CommonUtil;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.UcfTitleView;
import com.melnetec.plugin.certification.views.UcfToast;

import java.util.ArrayList;

/**
 * Entry screen of the plugin: shows the order, lets the user pick the bank and enter the card
 * number, and sends the pay request through PayClickListener.
 */
public class CertificationAgainPayActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request code for the bank chooser; onActivityResult also demands RESULT_BANK_CHOSEN as the
	 * result code and ignores every other result, RESULT_CANCELED included.
	 */
	private static final int REQUEST_CHOOSE_BANK = 1;
	static final int RESULT_BANK_CHOSEN = 1121;

	/**
	 * Package-private so the static nested listener and callback classes can reach them through
	 * their activity reference.
	 */
	Context mContext;
	PayGateModel payGateModel;
	ResultReceiver mCallback;
	String bankCode;
	EditText mCardNoView;

	private TextView mBankView;
	private ArrayList<BankModel> mBankList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceUtil.getLayoutId(this, "vp_again_pay_layout"));

		Intent intent = getIntent();
		// Only the four order fields come from the intent; payChannel and reserveMobileNo stay
		// unset until a pay reply supplies them.
		payGateModel = new PayGateModel();
		payGateModel.merchantId = intent.getStringExtra(KEY_MERCHANTID);
		payGateModel.outOrderId = intent.getStringExtra(KEY_OUT_ORDERID);
		payGateModel.userId = intent.getStringExtra(KEY_USERID);
		payGateModel.sign = intent.getStringExtra(KEY_SIGN);
		mCallback = intent.getParcelableExtra(KEY_RECEIVER);

		UcfTitleView titleView = (UcfTitleView) findViewById(ResourceUtil.getId(
				this, "title"));
		titleView.setLeftButtonVisible(true);
		titleView.setTitle(ResourceUtil.getString(this, "vp_pay_title"));
		titleView.setLeftClickListener(this);

		TextView orderView = (TextView) findViewById(ResourceUtil.getId(this,
				"vp_again_pay_order"));
		// Formats the order number into the localized template; a missing extra is passed in as
		// null.
		orderView.setText(getString(ResourceUtil.getStringId(this, "vp_order_no"),
				payGateModel.outOrderId));

		mBankView = (TextView) findViewById(ResourceUtil.getId(this,
				"vp_again_pay_bank"));
		mBankView.setOnClickListener(this);

		mCardNoView = (EditText) findViewById(ResourceUtil.getId(this,
				"vp_again_pay_card"));

		Button payButton = (Button) findViewById(ResourceUtil.getId(this,
				"vp_again_pay_submit"));
		payButton.setOnClickListener(new PayClickListener(this));
	}

	/**
	 * The bank row opens the bank list; the only other listened view is the title's back button.
	 */
	@Override
	public void onClick(View v) {
		if (v == mBankView) {
			Intent intent = new Intent(this, CertificationChooseBankActivity.class);
			intent.putExtra(KEY_MERCHANTID, payGateModel.merchantId);
			// The cached list is attached only after a chooser has returned a non-empty one, so
			// the first launch sends the merchant id alone.
			if (mBankList != null)
				intent.putParcelableArrayListExtra("bankList", mBankList);
			startActivityForResult(intent, REQUEST_CHOOSE_BANK);
		} else {
			onBackPressed();
		}
	}

	/**
	 * The list is kept for the next launch; a result without bankName (back pressed) keeps the
	 * current choice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CHOOSE_BANK || resultCode != RESULT_BANK_CHOSEN
				|| data == null)
			return;
		ArrayList<BankModel> list = data.getParcelableArrayListExtra("bankList");
		// A missing or empty list leaves the earlier cache in place.
		if (list != null && list.size() > 0)
			mBankList = list;
		String bankName = data.getStringExtra("bankName");
		if (bankName != null) {
			// bankCode is replaced only together with the visible name, so the bank shown and the
			// code that PayClickListener sends stay paired.
			bankCode = data.getStringExtra("bankCode");
			mBankView.setText(bankName);
		}
	}

	/**
	 * Pay button. The request is sent unencrypted so the gateway can read the order, and with the
	 * status check off so that PayResponseCallback sees every status, 4001 included.
	 * The button is never disabled; the modal progress dialog blocks repeated taps.
	 */
	static class PayClickListener implements View.OnClickListener {
		final CertificationAgainPayActivity activity;

		PayClickListener(CertificationAgainPayActivity a) {
			this.activity = a;
		}

		public void onClick(View v) {
			// The bank is checked before the card number, so with both missing only the bank
			// prompt is shown.
			if (CommonUtil.isEmpty(activity.bankCode)) {
				toast("vp_choose_bank");
				return;
			}
			// Only surrounding spaces are trimmed; the number is sent without any format check.
			String cardNo = activity.mCardNoView.getText().toString().trim();
			if (CommonUtil.isEmpty(cardNo)) {
				toast("vp_card_no_hint");
				return;
			}
			// The request reuses the fields loaded in onCreate, so the server gets the same
			// merchant, order, user and sign the activity started with.
			PayGateModel order = activity.payGateModel;
			RequestParams params = new RequestParams();
			params.put(activity.KEY_MERCHANTID, order.merchantId);
			params.put(activity.KEY_OUT_ORDERID, order.outOrderId);
			params.put(activity.KEY_USERID, order.userId);
			params.put(activity.KEY_SIGN, order.sign);
			params.put("bankCode", activity.bankCode);
			params.put(activity.KEY_BANK_CARDNUM, cardNo);
			// All parameters travel in the URL query string, in the order they were put above.
			activity.postIgnorStatus(Constants.getBaseUrl() + "/certpay/pay/againPay?"
					+ params.encode(), false, new PayResponseCallback(this),
					PayGateModel.class, true);
		}

		private void toast(String name) {
			UcfToast.makeText(activity, ResourceUtil.getString(activity, name),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles the pay request started from PayClickListener. The progress dialog is
	 * closed on both success and failure.
	 */
	static class PayResponseCallback extends ResponseCallback{
		final PayClickListener parent;
		PayResponseCallback(PayClickListener parent){
			this.parent=parent;
		}
		public void onFailure(BaseModel result) {
			this.parent.activity.closeProgressDialog();
		}

		public void onModel(Object result) {
			this.parent.activity.closeProgressDialog();
			// A null reply ends handling with only the progress dialog closed.
			PayGateModel reply = (PayGateModel) result;
			if (reply != null) {
				String code = reply.getRespCode();
				String msg = reply.getRespMsg();
				String status = reply.getStatus();

				// Only non-empty values overwrite the stored model, so earlier values survive a sparse
				// response.
				if (!CommonUtil.isEmpty(reply.reserveMobileNo))
					this.parent.activity.payGateModel.reserveMobileNo = reply.reserveMobileNo;

				if (!CommonUtil.isEmpty(reply.payChannel))
					this.parent.activity.payGateModel.payChannel = reply.payChannel;

				// "00" moves on to CaptchaActivity with the updated model. "4001" shows the message in
				// a dialog. Any other status does nothing more.
				if ("00".equals(status)) {

					Intent intent = new Intent(this.parent.activity.mContext,
							CaptchaActivity.class);
					intent.putExtra("data", this.parent.activity.payGateModel);
					// The caller's receiver is forwarded so CaptchaActivity can report the final
					// result; the intent also carries a "from" extra set to "1".
					intent.putExtra(this.parent.activity.KEY_RECEIVER, this.parent.activity.mCallback);
					intent.putExtra("from", "1");
					this.parent.activity.startActivity(intent);
				} else if ("4001".equals(status)) {
					CommonUtil.showDialog(this.parent.activity.mContext, msg,
							new DialogOkListener(this), false, null);
				}
			}
		}
	}

	/**
	 * OK button of the "4001" message dialog.
	 */
	static class DialogOkListener implements DialogInterface.OnClickListener {

		DialogOkListener(PayResponseCallback parent) {
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}

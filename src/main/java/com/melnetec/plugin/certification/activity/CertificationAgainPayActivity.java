package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.UcfTitleView;

import java.util.ArrayList;

/**
 * Entry screen of the plugin: shows the order, lets the user pick the bank and enter the card
 * number, and sends the pay request through CertificationAgainPayActivity$2. It declares no
 * anonymous classes, so javac's $N names cannot clash with the hand-written ones.
 */
public class CertificationAgainPayActivity extends BaseActivity implements
		View.OnClickListener {

	private static final int REQUEST_CHOOSE_BANK = 1;
	private static final int RESULT_BANK_CHOSEN = 1121;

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
		orderView.setText(getString(ResourceUtil.getStringId(this, "vp_order_no"),
				payGateModel.outOrderId));

		mBankView = (TextView) findViewById(ResourceUtil.getId(this,
				"vp_again_pay_bank"));
		mBankView.setOnClickListener(this);

		mCardNoView = (EditText) findViewById(ResourceUtil.getId(this,
				"vp_again_pay_card"));

		Button payButton = (Button) findViewById(ResourceUtil.getId(this,
				"vp_again_pay_submit"));
		payButton.setOnClickListener(new CertificationAgainPayActivity$2(this));
	}

	/**
	 * The bank row opens the bank list; the only other listened view is the title's back button.
	 */
	@Override
	public void onClick(View v) {
		if (v == mBankView) {
			Intent intent = new Intent(this, CertificationChooseBankActivity.class);
			intent.putExtra(KEY_MERCHANTID, payGateModel.merchantId);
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
		if (list != null && list.size() > 0)
			mBankList = list;
		String bankName = data.getStringExtra("bankName");
		if (bankName != null) {
			bankCode = data.getStringExtra("bankCode");
			mBankView.setText(bankName);
		}
	}
}

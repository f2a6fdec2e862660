package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melnetec.plugin.certification.model.BankListModel;
import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.UcfTitleView;

import java.util.ArrayList;

public class CertificationChooseBankActivity extends BaseActivity {

	private static final String LTAG = CaptchaActivity.class.getSimpleName();

	Context mContext;
	private UcfTitleView mTitleView;
	private ListView mListView;
	CertificationChooseBankActivity$ListAdapter adapter;

	/**
	 * Holds BankModel items. The whole list is returned to the caller so a later launch can pass
	 * it back and skip the request.
	 */
	ArrayList bankList = new ArrayList();

	private void initData() {

		String merchantId = this.getIntent().getStringExtra(KEY_MERCHANTID);

		StringBuffer sb = new StringBuffer();
		sb.append(Constants.getBaseUrl()).append(
				"/certpay/bank/standardQueryBankList").append("?");

		sb.append("merchantId=").append(merchantId);

		post(sb.toString(), true,
				new CertificationChooseBankActivity$3(this), BankListModel.class);
	}

	private void setData() {
		BankModel bankModel1 = new BankModel();
		bankModel1.bankName = "中国工商银行";
		bankModel1.bankCode = "icbc";
		bankList.add(bankModel1);

		BankModel bankModel2 = new BankModel();
		bankModel2.bankName = "中国建设银行";
		bankModel2.bankCode = "ccb";
		bankList.add(bankModel2);

		BankModel bankModel3 = new BankModel();
		bankModel3.bankName = "中国邮政储蓄银行";
		bankModel3.bankCode = "psbc";
		bankList.add(bankModel3);
	}

	@Override
	public void onBackPressed() {
		// Back also uses result code 1121 but carries only the list, with no bankName or bankCode.
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("bankList", bankList);
		setResult(1121, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceUtil.getLayoutId(mContext, "vp_choose_bank_layout"));
		mTitleView = (UcfTitleView) this.findViewById(ResourceUtil.getId(this, "title"));
		mTitleView.setLeftButtonVisible(true);
		mTitleView.setTitle(ResourceUtil.getString(this, "vp_card_list"));
		mTitleView.setLeftClickListener(new CertificationChooseBankActivity$1(
				this));
		adapter = new CertificationChooseBankActivity$ListAdapter(this);
		mListView = (ListView) findViewById(ResourceUtil.getId(mContext, "listview"));
		mListView.setAdapter(adapter);
		mListView
				.setOnItemClickListener(new CertificationChooseBankActivity$2(
						this));
		// A missing or empty list passed in triggers the request; otherwise the given list is
		// shown as-is.
		ArrayList bL = getIntent().getParcelableArrayListExtra("bankList");
		if (null == bL || bL.size() == 0)
			initData();
		else {
			bankList.clear();
			bankList.addAll(bL);
			adapter.notifyDataSetChanged();
		}
	}


}

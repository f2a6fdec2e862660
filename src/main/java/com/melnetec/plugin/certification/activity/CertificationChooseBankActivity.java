/*
 * Lists banks and returns the user's choice to the caller with result code
 * CertificationAgainPayActivity.RESULT_BANK_CHOSEN. onCreate shows a non-empty "bankList" extra
 * when one is given. Otherwise it posts a bank-list request for the merchantId extra, and
 * BankListCallback fills bankList and refreshes the adapter. Tapping a row returns bankName,
 * bankCode and the whole list, while back or the title button returns only the list, so passing
 * that list back in lets a later opening skip the request. The static nested classes keep an
 * explicit activity reference and read its package-private fields.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BankListModel;
import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.network.ResponseCallback;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.UcfTitleView;

import java.util.ArrayList;

public class CertificationChooseBankActivity extends BaseActivity {

	private static final String LTAG = CaptchaActivity.class.getSimpleName();

	Context mContext;
	private UcfTitleView mTitleView;
	private ListView mListView;
	ListAdapter adapter;

	/**
	 * Raw list of BankModel items that serves as the adapter's data. It is also sent as a
	 * Parcelable list extra, so its items must be Parcelable.
	 */
	ArrayList bankList = new ArrayList();

	/**
	 * Builds baseUrl + "/certpay/bank/standardQueryBankList?merchantId=<id>". HttpUtil.post later
	 * splits that URL at "?" and encrypts the query because blencrypt is true. A missing extra is
	 * appended as the text "null".
	 */
	private void initData() {

		String merchantId = this.getIntent().getStringExtra(KEY_MERCHANTID);

		StringBuffer sb = new StringBuffer();
		sb.append(Constants.getBaseUrl()).append(
				"/certpay/bank/standardQueryBankList").append("?");

		sb.append("merchantId=").append(merchantId);

		post(sb.toString(), true,
				new BankListCallback(this), BankListModel.class);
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
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("bankList", bankList);
		setResult(CertificationAgainPayActivity.RESULT_BANK_CHOSEN, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Layout, view ids and strings are all looked up by name through ResourceUtil at run time.
		setContentView(ResourceUtil.getLayoutId(mContext, "vp_choose_bank_layout"));
		mTitleView = (UcfTitleView) this.findViewById(ResourceUtil.getId(this, "title"));
		mTitleView.setLeftButtonVisible(true);
		mTitleView.setTitle(ResourceUtil.getString(this, "vp_card_list"));
		mTitleView.setLeftClickListener(new TitleBackListener(
				this));
		adapter = new ListAdapter(this);
		mListView = (ListView) findViewById(ResourceUtil.getId(mContext, "listview"));
		mListView.setAdapter(adapter);
		mListView
				.setOnItemClickListener(new BankClickListener(
						this));
		// A missing or empty list triggers the network request. A given list is copied into
		// bankList and shown without any request.
		ArrayList givenList = getIntent().getParcelableArrayListExtra("bankList");
		if (null == givenList || givenList.size() == 0)
			initData();
		else {
			bankList.clear();
			bankList.addAll(givenList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Title back button; behaves like the hardware back key.
	 */
	static class TitleBackListener implements View.OnClickListener {
		final CertificationChooseBankActivity activity;

		TitleBackListener(CertificationChooseBankActivity a) {
			this.activity = a;
		}

		public void onClick(View v) {
			activity.onBackPressed();
		}
	}

	static class BankClickListener implements AdapterView.OnItemClickListener {
		final CertificationChooseBankActivity activity;

		BankClickListener(CertificationChooseBankActivity a) {
			this.activity = a;
		}

		/**
		 * position indexes bankList directly, matching the adapter's getItem, so both must read
		 * the same list.
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.putExtra("bankName",
					((BankModel) activity.bankList.get(position)).bankName);
			intent.putExtra("bankCode",
					((BankModel) activity.bankList.get(position)).bankCode);
			intent.putParcelableArrayListExtra("bankList", activity.bankList);
			activity.setResult(CertificationAgainPayActivity.RESULT_BANK_CHOSEN, intent);
			activity.finish();
		}
	}

	static class BankListCallback extends ResponseCallback{
		final CertificationChooseBankActivity activity;
		BankListCallback(CertificationChooseBankActivity a){
			this.activity=a;
		}
		public void onFailure(BaseModel result) {

		}

		/**
		 * Closes the dialog that post showed, then replaces the list only when the reply is
		 * non-null, so a null reply keeps the current rows.
		 */
		public void onModel(Object result) {
			activity.closeProgressDialog();
			BankListModel reply = (BankListModel) result;
			if (reply != null) {
				activity.bankList.clear();
				activity.bankList.addAll(reply.bankList);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * One row per bank of activity.bankList; the row layout vp_bank_item is a single TextView.
	 */
	static class ListAdapter extends BaseAdapter {
		final CertificationChooseBankActivity activity;

		ListAdapter(CertificationChooseBankActivity a) {
			this.activity = a;
		}

		public int getCount() {
			return activity.bankList.size();
		}

		public Object getItem(int position) {
			return activity.bankList.get(position);
		}

		/**
		 * Ids are positions, so an id stops referring to the same bank once the list is replaced.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled: a supplied convertView is cast to TextView and reused, and a new row
		 * is inflated only when none is supplied.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) convertView;
			if (view == null) {
				// Inflating with the parent but without attaching gives the row the parent's
				// layout parameters and leaves adding it to the ListView.
				view = (TextView) LayoutInflater.from(activity).inflate(
						ResourceUtil.getLayoutId(activity, "vp_bank_item"), parent,
						false);
			}
			view.setText(((BankModel) activity.bankList.get(position)).bankName);
			return view;
		}
	}
}

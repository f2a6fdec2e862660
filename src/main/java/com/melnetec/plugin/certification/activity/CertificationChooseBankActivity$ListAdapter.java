package com.melnetec.plugin.certification.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * One row per bank of activity.bankList; the row layout vp_bank_item is a single TextView.
 */
class CertificationChooseBankActivity$ListAdapter extends BaseAdapter {
	final CertificationChooseBankActivity activity;

	CertificationChooseBankActivity$ListAdapter(CertificationChooseBankActivity a) {
		this.activity = a;
	}

	public int getCount() {
		return activity.bankList.size();
	}

	public Object getItem(int position) {
		return activity.bankList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(activity).inflate(
					ResourceUtil.getLayoutId(activity, "vp_bank_item"), parent,
					false);
		}
		view.setText(((BankModel) activity.bankList.get(position)).bankName);
		return view;
	}
}

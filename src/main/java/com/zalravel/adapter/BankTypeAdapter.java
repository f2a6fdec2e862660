/*
 * Shows a list of LabeledItem entries as one-line rows, each with the item's key in the bank_name
 * text view of item_bank_type. Every getView call inflates a new row and stores a new holder as
 * the row's tag, whatever convertView holds.
 */
package com.zalravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalravel.app.R;
import com.zalravel.model.LabeledItem;

import java.util.List;

/**
 * 银行类型列表的适配器
 * 
 */
public class BankTypeAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public BankTypeAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankTypeHolder holder = new BankTypeHolder();
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.item_bank_type, null);
		holder.nameView = (TextView) view.findViewById(R.id.bank_name);
		view.setTag(holder);
		// The modulo keeps the index inside the list; for example, position 2 with 5 items reads
		// item 2. A null element leaves the row's text as inflated.
		LabeledItem item = (LabeledItem) items.get(position % items.size());
		if (item != null) {
			String name = item.getKey();
			holder.nameView.setText(name);
		}
		return view;
	}

}

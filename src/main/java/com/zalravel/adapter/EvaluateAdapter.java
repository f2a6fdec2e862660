/*
 * List adapter for EvaluateItem entries, each row showing a date and a content text from
 * item_evaluate. The caller supplies the backing list, and getItems returns that same list object.
 * addItems appends more entries and then refreshes the list once.
 */
package com.zalravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalravel.app.R;
import com.zalravel.model.EvaluateItem;

import java.util.List;

/**
 * 点评列表的适配器.
 * 
 */
public class EvaluateAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public EvaluateAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Each element is cast to EvaluateItem. An element of another type throws ClassCastException
	 * after the earlier ones are already appended and before any refresh.
	 */
	public void addItems(List items) {
		for (int i = 0; i < items.size(); i++) {
			EvaluateItem obj = (EvaluateItem) items.get(i);
			this.items.add(obj);
		}
		notifyDataSetChanged();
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
		EvaluateHolder holder = new EvaluateHolder();
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.item_evaluate, null);
		holder.dateView = (TextView) view.findViewById(R.id.txt_date);
		holder.contentView = (TextView) view.findViewById(R.id.txt_content);
		view.setTag(holder);
		// The modulo keeps the index in range; a null element leaves both text views with their
		// layout defaults.
		EvaluateItem item = (EvaluateItem) items.get(position % items.size());
		if (item != null) {
			String date = item.getDate();
			String content = item.getContent();
			holder.dateView.setText(date);
			holder.contentView.setText(content);
		}
		return view;
	}

}

/*
 * Base list adapter over a caller-owned list of HouseItem objects, shared by the tenant and
 * landlord house lists. Subclasses build rows in getView and read fields through the
 * position-based getters. Each getter wraps the position with a modulo over the current list size.
 * removeItem and addItems change the list and refresh the views once.
 */
package com.zalravel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalravel.model.HouseItem;

import java.util.List;

/**
 * 租客和房东公用的房源列表的列表适配器.
 * 
 */
public class HouseBaseAdapter extends BaseAdapter {
	protected Context context;
	protected List items;

	public HouseBaseAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Out-of-range indexes, including negative ones, are ignored without a refresh.
	 */
	public void removeItem(int index) {
		if (index >= 0 && index < items.size()) {
			items.remove(index);
			notifyDataSetChanged();
		}
	}

	/**
	 * Elements are cast to HouseItem one at a time, so an element of the wrong type throws after
	 * the earlier ones are already appended.
	 */
	public void addItems(List items) {
		for (int i = 0; i < items.size(); i++) {
			HouseItem obj = (HouseItem) items.get(i);
			this.items.add(obj);
		}
		notifyDataSetChanged();
	}

	/**
	 * Joins building, unit and room number with no separator: "B", "2" and "301" give "B2301". A
	 * null part is appended as the text "null".
	 */
	protected String getRoomTitle(int position) {
		return new StringBuilder().append(
				((HouseItem) items.get(position % items.size())).getBuilding())
				.append(
						((HouseItem) items.get(position % items.size()))
								.getUnit()).append(
						((HouseItem) items.get(position % items.size()))
								.getRoomNo()).toString();
	}

	protected String getStatus(int position) {
		return ((HouseItem) items.get(position % items.size())).getStatus();
	}

	protected String getStateName(int position) {
		return ((HouseItem) items.get(position % items.size())).getStateName();
	}

	protected String getPayFlag(int position) {
		return ((HouseItem) items.get(position % items.size())).getPayFlag();
	}

	protected String getCode(int position) {
		return ((HouseItem) items.get(position % items.size())).getCode();
	}

	protected String getDueDate(int position) {
		return ((HouseItem) items.get(position % items.size())).getDueDate();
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

	/**
	 * Returns convertView unchanged, so a subclass has to override this to produce a row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

}

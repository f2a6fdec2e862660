/*
 * Simpler landlord house list row: inflates item_house_landlord_list and fills address, state name
 * and code from the base getters, with no status-based styling. Each call builds a new row and
 * stores a new holder as its tag.
 */
package com.zalravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravel.app.R;

import java.util.List;

/**
 * 房东进入的房源列表.
 * 
 */
public final class LandlordHouseListAdapter extends HouseBaseAdapter {

	public LandlordHouseListAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseViewHolder holder = new HouseViewHolder();
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.item_house_landlord_list, null);
		holder.addressView = (TextView) view.findViewById(R.id.txt_address);
		holder.stateView = (TextView) view.findViewById(R.id.txt_state_name);
		holder.codeView = (TextView) view.findViewById(R.id.txt_code);
		view.setTag(holder);
		// The title is the plain concatenation from getRoomTitle, without the spaces the
		// address-key adapters insert.
		String address = getRoomTitle(position);
		holder.addressView.setText(address);
		String stateName = getStateName(position);
		holder.stateView.setText(stateName);
		String code = getCode(position);
		holder.codeView.setText(code);
		return view;
	}

}

/*
 * Builds landlord house rows from item_ent_landlord_house using the base getters. A space is added
 * after each configured address key in the address. The status string decides which of the pay
 * label, due-day counter, house code and red state colour are shown.
 */
package com.zalravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.util.IntParser;
import com.base.util.StringUtils;
import com.zalravel.app.R;

import java.util.List;

/**
 * 房东进入的房源列表.
 * @notes : 列表每项的展示顺序与租客端有些不同.
 * 
 */
public class LandlordHouseAdapter extends HouseBaseAdapter {
	/**
	 * Read once from the address_key array resource in the constructor.
	 */
	private String[] addressKeys = null;

	public LandlordHouseAdapter(Context context, List items) {
		super(context, items);
		addressKeys = context.getResources().getStringArray(R.array.address_key);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseViewHolder holder = new HouseViewHolder();
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.item_ent_landlord_house, null);

		holder.addressView = (TextView) view.findViewById(R.id.txt_address);
		holder.stateView = (TextView) view.findViewById(R.id.txt_state_name);
		holder.codeView = (TextView) view.findViewById(R.id.txt_code);
		holder.dayCountView = (TextView) view.findViewById(R.id.txt_day_count);
		holder.dayAfterView = (TextView) view.findViewById(R.id.txt_day_after);

		view.setTag(holder);

		String address = getRoomTitle(position);
		// Each key found gets a trailing space. replaceAll treats the key as a regular expression
		// and changes every occurrence.
		for (int i = 0; i < addressKeys.length; i++) {
			if (address.contains(addressKeys[i])) {
				address = address.replaceAll(addressKeys[i], addressKeys[i]
						+ " ");
			}
		}
		holder.addressView.setText(address);

		String status = getStatus(position);
		// Only status "2" keeps the day area; any other status hides lay_day.
		if (status.equals("2")) {
			String payFlag = getPayFlag(position);
			// A pay flag of "1" replaces the counter with the red harvest text and hides
			// dayAfterView.
			if ("1".equals(payFlag)) {
				holder.dayCountView.setTextColor(context.getResources()
						.getColor(R.color.txt_item_day_after_red));
				holder.dayCountView.setText(context.getString(R.string.harvest));
				holder.dayAfterView.setVisibility(View.INVISIBLE);
			} else {
				String date = getDueDate(position);
				if (StringUtils.isNotEmpty(date)) {
					holder.dayCountView.setText(date);
					// The due date is parsed as a day count. A value of 0 or below swaps the text
					// for the red owe string and hides lay_day. A value from 1 to 3 keeps the
					// number but in red, and "5" keeps the default colour.
					int days = IntParser.parseIntSafely(date);
					if (days <= 0) {
						holder.dayCountView.setTextColor(context.getResources()
								.getColor(R.color.txt_item_day_after_red));
						holder.dayCountView.setText(context
								.getString(R.string.owe));
						view.findViewById(R.id.lay_day).setVisibility(
								View.INVISIBLE);
					} else if (days <= 3) {
						holder.dayCountView.setTextColor(context.getResources()
								.getColor(R.color.txt_item_day_after_red));
					}
				}

			}
		} else {
			view.findViewById(R.id.lay_day).setVisibility(View.INVISIBLE);
		}

		// The house code is shown only for statuses "1" and "2"; otherwise its layout is hidden.
		if (status.equals("2") || status.equals("1")) {
			holder.codeView.setText(getCode(position));
		} else {
			view.findViewById(R.id.lay_house_id).setVisibility(View.INVISIBLE);
		}

		holder.stateView.setText(getStateName(position));
		if (status.equals("1")) {
			holder.stateView.setTextColor(context.getResources().getColor(
					R.color.txt_item_house_red));
		}

		return view;
	}

}

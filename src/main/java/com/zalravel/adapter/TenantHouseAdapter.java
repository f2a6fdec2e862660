/*
 * Builds tenant house rows from item_ent_tenant_house: address, state name and code, plus a paid
 * label or a due-day counter taken from the due date. The pay button is hidden when the item has
 * no monthId. Clicks on it go to a PayClickListener that captures the row position and monthId.
 */
package com.zalravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.base.util.IntParser;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.HouseItem;

import java.util.List;

/**
 * 租客进入的房源列表.
 * 
 */
public class TenantHouseAdapter extends HouseBaseAdapter {
	private String[] addressKeys = null;

	public TenantHouseAdapter(Context context, List items) {
		super(context, items);
		addressKeys = context.getResources().getStringArray(R.array.address_key);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseViewHolder holder = new HouseViewHolder();
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.item_ent_tenant_house, null);

		holder.addressView = (TextView) view.findViewById(R.id.txt_address);
		holder.stateView = (TextView) view.findViewById(R.id.txt_state_name);
		holder.codeView = (TextView) view.findViewById(R.id.txt_code);
		holder.dayCountView = (TextView) view.findViewById(R.id.txt_day_count);
		holder.dayAfterView = (TextView) view.findViewById(R.id.txt_day_after);
		holder.payButton = (Button) view.findViewById(R.id.btn_pay);// 在线支付

		view.setTag(holder);

		String address = getRoomTitle(position);
		// Same address-key spacing as the landlord rows: every occurrence of a key that is found,
		// matched as a regular expression, gets a trailing space.
		for (int i = 0; i < addressKeys.length; i++) {
			if (address.contains(addressKeys[i])) {
				address = address.replaceAll(addressKeys[i], addressKeys[i]
						+ " ");
			}
		}
		holder.addressView.setText(address);

		holder.stateView.setText(getStateName(position));

		holder.codeView.setText(getCode(position));

		String date = getDueDate(position);
		// There is no status check here, unlike the landlord rows; an empty due date leaves the
		// day area as inflated.
		if (StringUtils.isNotEmpty(date)) {
			String payFlag = getPayFlag(position);
			// Pay flag "1" shows the red pay text and hides both dayAfterView and the pay button.
			if ("1".equals(payFlag)) {
				holder.dayCountView.setTextColor(context.getResources()
						.getColor(R.color.txt_item_day_after_red));
				holder.dayCountView.setText(context.getString(R.string.pay));
				holder.dayAfterView.setVisibility(View.INVISIBLE);
				holder.payButton.setVisibility(View.INVISIBLE);
			} else {
				holder.dayCountView.setText(date);
				// Parsed day count: 0 or less shows the red owe text and hides lay_day, 1 to 3
				// stays numeric but red, and "7" keeps the default colour.
				int days = IntParser.parseIntSafely(date);
				if (days <= 0) {
					holder.dayCountView.setTextColor(context.getResources()
							.getColor(R.color.txt_item_day_after_red));
					holder.dayCountView
							.setText(context.getString(R.string.owe));
					view.findViewById(R.id.lay_day).setVisibility(
							View.INVISIBLE);
				} else if (days <= 3) {
					holder.dayCountView.setTextColor(context.getResources()
							.getColor(R.color.txt_item_day_after_red));
				}
			}
		}

		String monthId = ((HouseItem) items.get(position % items.size()))
				.getMonthId();
		// This runs after the pay-flag branch, so GONE here overrides the INVISIBLE set above.
		if (StringUtils.isEmpty(monthId)) { // 隐藏支付按钮
			holder.payButton.setVisibility(View.GONE);
		}

		// Set even on a hidden button; PayClickListener checks monthId again when clicked.
		holder.payButton.setOnClickListener(new PayClickListener(this,
				position, monthId));

		return view;
	}

}

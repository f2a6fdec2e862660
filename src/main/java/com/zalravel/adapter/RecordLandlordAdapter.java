/*
 * Landlord rent record list: each row shows a formatted year-month, the payment state, the monthly
 * rent, the received amount and a pay button. The button opens a confirmation dialog through
 * showOfflinePayDialog. Confirming calls reportOfflinePayment, which sends a pay-rent request
 * through ApiRequests. That request needs the handler, host and house id given to bindCallbacks,
 * so bindCallbacks must run before any confirmation, or the report does nothing.
 */
package com.zalravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.app.core.UserSession;
import com.base.request.ApiRequest;
import com.base.request.RequestListener;
import com.base.util.StringUtils;
import com.base.widget.DialogBuilder;
import com.zalravel.app.R;
import com.zalravel.model.RentRecord;
import com.zalravel.net.ApiRequests;

import java.util.List;

/**
 * 房东进入查看账目流水列表的适配器.
 * 
 */
public class RecordLandlordAdapter extends BaseAdapter {

	private Context context;
	private List items;

	/**
	 * Compared in getView; the value "-2" hides every row's pay button.
	 */
	private String houseState;

	private String houseId;
	/**
	 * Set only through bindCallbacks and passed, with payHost, to ApiRequests.sendPayRent.
	 */
	private RequestListener payHandler;
	private ApiRequest payHost;

	public RecordLandlordAdapter(Context context, List items, String houseState) {
		this.context = context;
		this.items = items;
		this.houseState = houseState;
	}

	/**
	 * Needs more than 7 characters and reads characters 0-3 as the year and 5-6 as the month. A
	 * yyyy-mm-dd value works, while a bare yyyy-mm or an empty value returns null.
	 */
	private String formatYearMonth(Context context, String yearMonth) {
		String text = null;
		if (StringUtils.isNotEmpty(yearMonth) && yearMonth.length() > 7) {
			String yearStr = yearMonth.substring(0, 4);
			String monthStr = yearMonth.substring(5, 7);
			text = String.format(context.getString(R.string.s_year_month),
					yearStr, monthStr);
		}
		return text;
	}

	/**
	 * A null or empty amount shows the str__ resource text instead of a formatted amount.
	 */
	private String formatMoney(Context context, String money) {
		return StringUtils.isEmpty(money) ? context.getString(R.string.str__)
				: String.format(context.getString(R.string.s_rmb), money);
	}

	public List getItems() {
		return items;
	}

	/**
	 * Each field is taken only while it is still null, so the first non-null value stays. A later
	 * call with another houseId keeps the first one.
	 */
	public void bindCallbacks(RequestListener handler, ApiRequest host,
			String houseId) {
		if ( null == payHandler ) {
		    this.payHandler = handler;
		}
		if ( null == this.payHost ) {
		    this.payHost = host;
		}
		if ( null == this.houseId ) {
		    this.houseId = houseId;
		}
	}

	public void addItems(List items) {
		for (int i = 0; i < items.size(); i++) {
			RentRecord obj = (RentRecord) items.get(i);
			this.items.add(obj);
		}
		notifyDataSetChanged();
	}

    /**
     * Builds the cancel and confirm dialog for one record; the confirm listener carries the record
     * into reportOfflinePayment.
     */
    void showOfflinePayDialog(final RentRecord record) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setTitle(context.getString(R.string.title_pay_offline_by_cash_pledge));
        dialog.setMessage(R.string.msg_pay_offline_by_cash_pledge);
        dialog.setContentView(null);

        dialog.setNegativeButton(context.getString(R.string.cancel),
                new RecordCancelListener(this));

        dialog.setPositiveButton(context.getString(R.string.pay_rent_offline),
                new RecordOfflinePayListener(this, record));
        dialog.create().show();
    }

    /**
     * A null record or any unbound callback makes this return with no request and no message.
     */
    void reportOfflinePayment(RentRecord rentRecord, String factPayType) {
        if (rentRecord == null) { return; }
        if (payHandler == null) { return; }
        if (payHost == null) { return; }
        if (houseId == null) { return; }
        
        // The amount sent is the record's monthly rent rather than its received amount; the
        // payment type comes from the caller.
        final String money = rentRecord.getMonthlyRent();
        final String payId = rentRecord.getRecordId();
        final String userId = UserSession.getUserId();
        ApiRequests.sendPayRent(payHandler, payHost, userId, houseId, money, factPayType, payId);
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
		RecordHolder holder = new RecordHolder();
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.item_record_landlord, null);
		holder.dateView = (TextView) view.findViewById(R.id.txt_date);
		holder.stateView = (TextView) view.findViewById(R.id.txt_state);
		holder.rentView = (TextView) view.findViewById(R.id.txt_monthly_rent);
		holder.receivedView = (TextView) view
				.findViewById(R.id.txt_received_money);
		holder.payButton = (Button) view.findViewById(R.id.btn_pay);

		view.setTag(holder);
		RentRecord item = (RentRecord) items.get(position % items.size());
		if (item != null) {
			String date = item.getDate();
			holder.dateView.setText(formatYearMonth(context, date));
			if (this.houseState.equals("-2")) {
				holder.payButton.setVisibility(View.GONE);
			}
			
			String state = item.getState();
			// The pay button stays visible only for states other than "1" and "2", and only
			// outside house state "-2".
			if ("1".equals(state)) {
				holder.stateView.setText(R.string.received_money_success);
		                holder.payButton.setVisibility(View.GONE);
			} else if ("2".equals(state)) {
				// 已线下支付
				holder.stateView.setText(R.string.pay_offline);
		                holder.payButton.setVisibility(View.GONE);
			} else {
				holder.stateView.setText(R.string.stay_received_money);
			}
			String rent = item.getMonthlyRent();
			holder.rentView.setText(formatMoney(context, rent));
			String received = item.getReceived();
			holder.receivedView.setText(formatMoney(context, received));
		}

		// The listener is attached even when the button is hidden or the item is null; a null
		// record later ends reportOfflinePayment early.
		holder.payButton.setOnClickListener(new RecordPayClickListener(this, item));
		return view;
	}

}

/*
 * Backs a list view with rent record rows. Each row shows a year-month date, a status name and two
 * money amounts, all read from a RecordTenantItem. The adapter keeps the caller's own list, so
 * addItems appends to that same list and getItems returns it. addItems then calls
 * notifyDataSetChanged so the view redraws. getView builds each row and formats its text through
 * formatYearMonth and formatMoney, using string resources from the context.
 */
package com.zalravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.RecordTenantItem;

import java.util.List;

public class RecordTenantAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list of RecordTenantItem objects. It is the list given to the constructor, not a copy,
     * so changes made through either reference show in both.
     */
    private List items;

    public RecordTenantAdapter(Context ctx, List items) {
        this.context = ctx;
        this.items = items;
    }

    public List getItems() {
        return this.items;
    }

    public void addItems(List newItems) {
        for (int i = 0; i < newItems.size(); i++) {
            // Each element is cast before it is added. A non-RecordTenantItem element throws
            // ClassCastException; elements added before it stay in the list, and
            // notifyDataSetChanged is not reached.
            RecordTenantItem item = (RecordTenantItem) newItems.get(i);
            this.items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordTenantViewHolder holder = new RecordTenantViewHolder();
        // Each call inflates a new row from item_record_tenant, whatever convertView held, and
        // then finds the four text views in it.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.item_record_tenant, null);
        holder.date = (TextView) convertView.findViewById(R.id.txt_date);
        holder.state = (TextView) convertView.findViewById(R.id.txt_state);
        holder.monthlyRent = (TextView) convertView.findViewById(R.id.txt_monthly_rent);
        holder.payMoney = (TextView) convertView.findViewById(R.id.txt_pay_money);
        convertView.setTag(holder);
        // The modulo maps the position into the list's range. For example, position 5 with 3 items
        // reads index 2.
        RecordTenantItem item = (RecordTenantItem) this.items.get(position % this.items.size());
        if (item != null) {
            String date = item.getDate();
            holder.date.setText(formatYearMonth(this.context, date));
            String state = item.getStatusName();
            holder.state.setText(state);
            String monthlyRent = item.getMonthlyRent();
            holder.monthlyRent.setText(formatMoney(this.context, monthlyRent));
            String payMoney = item.getPayMoney();
            holder.payMoney.setText(formatMoney(this.context, payMoney));
        }
        return convertView;
    }

    // Takes year from chars 0-4 and month from chars 5-7 of a date string
    private String formatYearMonth(Context context, String yearMonth) {
        String ret = null;
        // Only strings longer than seven characters are split. Null, empty or shorter input
        // returns null, which setText shows as blank. For a yyyy-MM-dd string, chars 0-3 give the
        // year and chars 5-6 give the month.
        if (StringUtils.isNotEmpty(yearMonth) && yearMonth.length() > 7) {
            String year = yearMonth.substring(0, 4);
            String month = yearMonth.substring(5, 7);
            ret = String.format(context.getString(R.string.s_year_month), year, month);
        }
        return ret;
    }

    private String formatMoney(Context context, String money) {
        // A null or empty amount shows the str__ resource string. Any other text goes unchanged
        // into the s_rmb format.
        if (StringUtils.isEmpty(money)) {
            return context.getString(R.string.str__);
        }
        return String.format(context.getString(R.string.s_rmb), money);
    }
}

/*
 * Holds the four text views of one rent record row, filled in by RecordTenantAdapter.
 */
package com.zalravel.adapter;

import android.widget.TextView;

final class RecordTenantViewHolder {
    TextView date;
    TextView monthlyRent;
    TextView payMoney;
    TextView state;
}

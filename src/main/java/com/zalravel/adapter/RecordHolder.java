package com.zalravel.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Views of one rent record row; payButton opens the offline payment dialog.
 */
final class RecordHolder {
	TextView dateView;// 年月
	TextView stateView;// 支付状态
	TextView rentView;// 月租金
	TextView receivedView;// 已收金额
	Button payButton;// 线下支付
}

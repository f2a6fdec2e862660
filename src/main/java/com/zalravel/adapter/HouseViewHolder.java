/*
 * View slots for one house row. The plain list adapters fill only address, state and code, and
 * only TenantHouseAdapter sets payButton.
 */
package com.zalravel.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * 租客和房东公用的房源列表所需要的Holder
 * 
 */
public final class HouseViewHolder {
	TextView addressView;// 地址
	TextView stateView;// 房屋状态
	TextView codeView;// 房屋编号
	TextView dayCountView;
	TextView dayAfterView;

	Button payButton;// 租客在线支付按钮

	protected HouseViewHolder() {}
}

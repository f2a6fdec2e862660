/*
 * Maps network error codes to message strings: 101, 201, 301 and 401 get net_error_01 through
 * net_error_04, and every other code, including the initial errorCode of 0, gets net_error_05.
 */
package com.base.request;

import com.zalravel.app.R;

public class NetErrorMapper {
	static int errorCode = 0;

	public static int getErrorResId(int errorCode) {
		int resId;

		switch (errorCode) {
		case 101:
			resId = R.string.net_error_01;
			break;

		case 201:
			resId = R.string.net_error_02;
			break;
		case 301:
			resId = R.string.net_error_03;
			break;
		case 401:
			resId = R.string.net_error_04;
			break;
		default:
			resId = R.string.net_error_05;
			break;
		}

		return resId;
	}
}

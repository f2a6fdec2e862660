/*
 * Reports whether any Wi-Fi or mobile network is currently connected.
 */
package com.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtil {

	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null connectivity manager or a null network array is treated as offline.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Only Wi-Fi or mobile networks in the CONNECTED state count. Other types such
					// as Ethernet, or a network that is still connecting, give false.
					if ((info[i].getType() == ConnectivityManager.TYPE_WIFI 
						|| info[i].getType() == ConnectivityManager.TYPE_MOBILE)
						&& NetworkInfo.State.CONNECTED == info[i].getState()) {
						return true;
					}
				}
			}
		}
		return false;
	}
}

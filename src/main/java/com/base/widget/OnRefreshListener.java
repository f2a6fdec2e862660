/*
 * Callback the refresh list runs when a pull on its header is released.
 */
package com.base.widget;

public interface OnRefreshListener {
	public abstract void onRefresh();
}

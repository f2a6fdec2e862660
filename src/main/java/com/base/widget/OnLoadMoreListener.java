/*
 * Callback the refresh list runs when the user asks for more items.
 */
package com.base.widget;

public interface OnLoadMoreListener
{
	public abstract void onLoadMore();
}

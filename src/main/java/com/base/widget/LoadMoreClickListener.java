/*
 * Handles a tap on the list's load-more footer: if loading more is enabled and no load is already
 * running, it marks the footer as loading and asks the list to fetch more. When pull-to-refresh is
 * enabled it also waits for any header refresh to finish, so a tap cannot start a load during a
 * refresh.
 */
package com.base.widget;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener
{

	final P2RefreshListView listView;

	LoadMoreClickListener(P2RefreshListView listView)
	{
		this.listView = listView;
	}

	public void onClick(View v)
	{

		if (listView.canLoadMore)
		{
			if (listView.canRefresh)
			{
				if (listView.footerState != P2RefreshListView.LOADING_FOOTER && listView.headerState != P2RefreshListView.REFRESHING)
				{
					// Setting the state before callLoadMore makes further taps do nothing until
					// onLoadMoreComplete resets footerState.
					listView.footerState = P2RefreshListView.LOADING_FOOTER;
					listView.callLoadMore();
				}
			} else
			{
				if (listView.footerState != P2RefreshListView.LOADING_FOOTER)
				{
					listView.footerState = P2RefreshListView.LOADING_FOOTER;
					listView.callLoadMore();
				}
			}
		}
	}

}

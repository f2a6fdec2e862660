/*
 * Paged list of evaluations for the name and ID number passed in the intent. loadData reads them
 * and calls loadPage, which requests the current page with a role code chosen by mode. onNetResult
 * sends the reply to loadList, which parses it and passes the items to handleListResponse. That
 * method adds each page to one adapter, moves the page counter forward, and turns off load-more
 * when a page comes back short. page, loadingMore, allDataLoaded, checkingNewData and listView are
 * shared with the base class.
 */
package com.beldatec.user;

import android.os.Bundle;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.activity.BaseListP2RefreshActivity;
import com.base.util.Logger;
import com.base.widget.DialogUtils;
import com.zalravel.adapter.EvaluateAdapter;
import com.zalravel.app.R;
import com.zalravel.model.EvaluateItem;
import com.zalravel.model.RecordListResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

import java.util.List;

/**
 * 查询评价结果界面
 */
public class QueryEvaluateResultAct extends BaseListP2RefreshActivity {

	// 目标名字
	private String targetName;
	// 身份证号
	private String idCardNo;
	// 适配器
	private EvaluateAdapter adapter;

	/**
	 * 评价结果列表的返回数据加载，提示错误信息或者更新展示界面
	 */
	private void handleListResponse(RecordListResult result) {
		List<EvaluateItem> list = result.getItems();
		// 没有列表数据
		if (list == null) {
			// A missing list is only logged; page and the adapter stay unchanged.
			Logger.logError("respListData", "list == null");
			// 列表没有元素
		} else if (list.size() == 0) {
			// An empty first page shows a toast. An empty later page shows nothing, and page does
			// not advance.
			if (page == 1) {
				showToast(R.string.data_list_null);
			}
			// 列表有数据
		} else {
			// page moves forward only when a page has items, so the next loadPage asks for the
			// following page.
			page++;
			if (!checkingNewData) {
				if (adapter == null) {
					adapter = new EvaluateAdapter(this, list);
					listView.setAdapter(adapter);
				} else {
					adapter.addItems(list);
				}
				// 是否加载更多
				if (list.size() < 10) {
					allDataLoaded = true;
					listView.setCanLoadMore(false);
					if (page > 2) {
						showToast(R.string.is_data_all);
					}
				}
			} else {
				// In the new-data check the newest loaded item is compared with the first item
				// shown. If they differ, the list starts over from page 1 with a fresh adapter.
				checkingNewData = false;
				if (adapter != null) {
					// The adapter is created only from a non-empty list, so get(0) has an item to
					// return.
					String firstShownId = ((EvaluateItem) adapter.getItems().get(0))
							.getId();
					String firstNewId = list.get(0).getId();
					if (firstShownId.equals(firstNewId)) {
						DialogUtils.showToast(this,
								R.string.not_find_new_data);
					} else {
						page = 1;
						allDataLoaded = false;
						adapter = null;
						listView.setCanLoadMore(true);
						loadPage();
					}
				}
			}
		}
	}

	/**
	 * 标题栏和进入动画
	 */
	private void setupViews() {
		initHeader();
		enterAnimation();
	}

	/**
	 * 信息列表只上拉加载更多: 本界面没有下拉检查新数据的请求(checkNewData)
	 */
	private void initListView() {
		// Pull-down refresh is turned off, so the list can only grow by loading more.
		listView.setCanRefresh(false);
	}

	/**
	 * 评价列表加载
	 */
	private void loadList() {
		// loadingMore is cleared both here and in onNetEnd, so it resets even when this parse path
		// does not run.
		loadingMore = false;
		RecordListResult result = ResponseParser2.parseMessages(apiRequest
				.getResponse());
		// 加载数据失败，给用户提示
		if (result.isError()) {
			showToast(result.getMsg());
			// 加载数据成功，提示信息列表
		} else {
			handleListResponse(result);
		}
	}

	/**
	 * 初始化函数
	 */
	@Override
	protected void init() {
		super.init();
		// 初始化信息列表
		initListView();
		// 初始化界面标题文字描述
		TextView forWho = (TextView) findViewById(R.id.txt_for_who);
		TextView headerTitle = (TextView) findViewById(R.id.txt_header_title);
		// 判断登录用户是不是租客，如果是在界面标题设置房客的标题
		if (UserSession.isLandlordMode()) {
			headerTitle.setText(R.string.query_tenant_evaluate);
			forWho.setText(R.string.for_tenant);
			// 如果登录用户是房东，在界面标题设置房主的标题。
		} else {
			headerTitle.setText(R.string.query_landlord_evaluate);
			forWho.setText(R.string.for_landlord);
		}
	}

	/**
	 * 加载用户点评信息
	 */
	@Override
	protected void loadData() {
		super.loadData();
		// 获取点评
		targetName = Navigator.getUserName(getIntent());
		idCardNo = Navigator.getIdCardNo(getIntent());
		// 设置点评名字
		((TextView) findViewById(R.id.txt_name)).setText(targetName);
		// 发送加载首页信号
		loadPage();
	}

	/**
	 * 网络请求处理
	 */
	@Override
	protected void onNetResult() {
		super.onNetResult();
		if (apiRequest.matches("evaluation/list.do")) {
			loadList();
			return;
		}
	}

	/**
	 * 关闭评价界面
	 */
	@Override
	public void finish() {
		super.finish();
		exitAnimation();
	}

	/**
	 * 网络请求接受
	 */
	@Override
	protected void onNetEnd() {
		super.onNetEnd();
		loadingMore = false;
	}

	/**
	 * 加载信息列表首页，发送信息列表
	 */
	@Override
	protected void loadPage() {
		super.loadPage();
		// 如果当前登录用户是房客，发送房客列表评价请求
		if (UserSession.isLandlordMode()) {
			// "1" is sent in landlord mode and "2" otherwise, the same codes EvaluateAddAct uses
			// for tenant and landlord.
			ApiRequests.sendEvaluationList(this, apiRequest,
					"1", idCardNo, targetName, page);
		} else {
			// 如果当前登录用户是房东，发送房东列表评价请求
			ApiRequests.sendEvaluationList(this, apiRequest,
					"2", idCardNo, targetName, page);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 打开界面信息列表
		setContentView(R.layout.act_query_evaluate_result);
		// setupViews follows setContentView because initHeader needs the inflated layout. loadData
		// comes last because it starts the first page request.
		setupViews();
		init();
		loadData();
	}
}

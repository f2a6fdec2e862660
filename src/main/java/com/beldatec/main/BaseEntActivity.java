/*
 * Shared screen for the landlord and tenant house lists: it pages a pull-to-refresh list, handles
 * long-press deletion, and picks the adapter and the delete call by comparing the runtime class
 * with EntLandlordAct. Subclasses supply the loadPage and checkNewData requests, and every reply
 * comes back through onNetResult, which routes by request path to a list parser or the delete
 * handler. selectedIndex is shared state: item clicks and long presses set it, and deleteItem,
 * handleDeleteResult and onActivityResult read it later. The base class's page counter and the
 * allDataLoaded and checkingNewData flags decide whether a reply appends a page or only checks for
 * newer items.
 */
package com.beldatec.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.activity.BaseListP2RefreshActivity;
import com.base.util.Logger;
import com.base.util.NetworkUtil;
import com.base.util.StringUtils;
import com.base.widget.DialogUtils;
import com.zalravel.adapter.HouseBaseAdapter;
import com.zalravel.adapter.LandlordHouseAdapter;
import com.zalravel.adapter.TenantHouseAdapter;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.model.RoomItem;
import com.zalravel.model.RoomListResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

import java.util.List;

public class BaseEntActivity extends BaseListP2RefreshActivity implements
		AdapterView.OnItemLongClickListener {

	/**
	 * Shows the masked bank or credit card number; updateCardInfo refills it on every resume.
	 */
	protected TextView cardInfo;
	/**
	 * Stays null until the first non-empty page arrives, and is set back to null whenever the list
	 * must be rebuilt from page one, so the next reply creates a fresh adapter instead of
	 * appending.
	 */
	protected HouseBaseAdapter adapter;
	/**
	 * Adapter index of the item last opened or long-pressed, -1 until then; list positions are
	 * shifted down by one before use, so position 3 becomes index 2.
	 */
	private int selectedIndex = -1;

	/**
	 * Works in two modes: in normal paging it appends the rows, creating the adapter on the first
	 * page, and advances page; while checkingNewData it only compares the server's newest item
	 * with the current first row and reloads from page one if they differ.
	 */
	private void handleListResponse(RoomListResult result) {
		List<RoomItem> roomList = result.getItems();
		// A null list is only logged; paging state and the view stay unchanged.
		if (roomList == null) {
			Logger.logError("respListData", "list == null");
		} else {
			if (roomList.size() == 0) {
				// 探测新数据时服务器已无数据，结束这次探测
				checkingNewData = false;
				// An empty reply for page 1 means there is nothing to list; an empty later page
				// leaves the shown rows as they are.
				if (page == 1) {
					showEmptyView();
				}
			} else {
				hideEmptyView();
				if (!checkingNewData) {
					// Advanced only for real pages, so the next loadPage asks for the following
					// one: after page 1 arrives, page becomes 2.
					page++;
					if (adapter == null) {
						// The runtime class, not a flag, picks the adapter: EntLandlordAct gets
						// LandlordHouseAdapter and any other subclass gets TenantHouseAdapter.
						if (this.getClass().getName().equals(EntLandlordAct.class.getName())) {
							adapter = new LandlordHouseAdapter(this, roomList);
						} else {
							adapter = new TenantHouseAdapter(this, roomList);
						}
						listView.setAdapter(adapter);
					} else {
						adapter.addItems(roomList);
					}

					// A page shorter than 10 rows is taken as the last one and turns load-more
					// off. The toast shows only after more than one page: a short first page
					// leaves page at 2, so there is no toast; a short second page leaves page at
					// 3, so the toast shows.
					if (roomList.size() < 10) {
						allDataLoaded = true;
						listView.setCanLoadMore(false);
						if (page > 2) {
							showToast(R.string.is_data_all);
						}
					}
				} else {
					checkingNewData = false;

					// With no adapter there is nothing to compare, so the check just ends.
					if (adapter != null) {
						// 列表已被删空时没有第一条数据，按有新数据重新加载
						RoomItem oldFirst = adapter.getItems().isEmpty() ? null
								: (RoomItem) adapter.getItems().get(0);
						RoomItem newFirst = roomList.get(0);

						// 判断原来的和获取到的第一条数据是否相同
						boolean sameFirst = false;
						// Rows are compared by id only.
						if (oldFirst != null && oldFirst.getId().equals(newFirst.getId()))
							sameFirst = true;

						if (sameFirst) {
							DialogUtils.showMessage(BaseEntActivity.this,
									R.string.not_find_new_data);
						} else {
							// A different first id means new items exist, so the list restarts
							// from page one with the same steps as resetList.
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
	}

	/**
	 * 返回true，表示该房源可以被删除<br>
	 * 如果返回false，则不可以被删除
	 */
	private boolean canDeleteItem(int index) {
		// index must be a valid adapter position; only the string "1" counts as deletable.
		RoomItem room = (RoomItem) adapter.getItems().get(index);
		return room.getDeletable().equals("1") ? true : false;
	}

	/**
	 * The dialog has a single entry, and choosing it reaches deleteItem through
	 * DeleteItemListener.
	 */
	private void showDeleteDialog() {
		String[] actions = { getString(R.string.delete) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(R.string.title_delete_house);
		builder.setItems(actions, new DeleteItemListener(this));

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * The reply arrives in handleDeleteResult, which removes the row at the same selectedIndex, so
	 * that index must not change between the request and its reply.
	 */
	final void deleteItem() {
		String roomId = ((RoomItem) adapter.getItems().get(selectedIndex)).getId();

		if (this.getClass().getName().equals(EntLandlordAct.class.getName())) {
			ApiRequests.sendDeleteRoom(BaseEntActivity.this, apiRequest, roomId);
		} else {
			ApiRequests.sendDeleteRent(BaseEntActivity.this, apiRequest, roomId);
		}
	}

	@Override
	protected void init() {
		super.init();

		initRightHeader();
		Typeface iconFont = Typeface
				.createFromAsset(getAssets(), "font/zht.ttf");
		cardInfo = (TextView) findViewById(R.id.txt_card_info);
		cardInfo.setTypeface(iconFont, Typeface.BOLD);

		// Only the label changes here; the tap on this button is handled in the subclass's
		// onClick.
		if(this.getClass().getName().equals(EntTenantAct.class.getName())){
			((TextView)findViewById(R.id.txt_add_house)).setText(R.string.tenant_signed);
		}
		
		Typeface cusFont = Typeface.createFromAsset(getAssets(),
				"font/sszhjt.ttf");
		// The activity listens to the bottom bar itself: contact and user center are handled here,
		// and add-house is handled in the subclasses.
		findViewById(R.id.lay_contact_us).setOnClickListener(this);
		((TextView) findViewById(R.id.contact_us_text)).setTypeface(cusFont);
		findViewById(R.id.lay_add_house).setOnClickListener(this);
		findViewById(R.id.lay_my).setOnClickListener(this);
		((TextView) findViewById(R.id.lay_my_text)).setTypeface(cusFont);

		listView.setOnItemLongClickListener(this);
	}

	/**
	 * offset turns a list position into an adapter index, and onItemClick passes 1. The index is
	 * kept in selectedIndex so a result of 15 in onActivityResult removes the same row.
	 */
	protected void openItemDetail(int index, int offset) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(R.string.not_have_network);
		} else {
			if (adapter != null) {
				List<RoomItem> rooms = (List<RoomItem>) adapter.getItems();

				if (rooms != null) {
					selectedIndex = index - offset;
					String id = rooms.get(selectedIndex).getId();
					String state = rooms.get(selectedIndex).getHouseState();

					if (UserSession.isLandlordMode()) {
						Navigator.openHouseInfo(this,
								13, id, state);
					} else {
						Navigator.openHouseInfoWithState(this, id, state);
					}
				}
			}
		}
	}

	@Override
	protected void showLoading() {
		super.showLoading();
		loadPage();
	}

	@Override
	protected void onNetResult() {
		super.onNetResult();
		// 请求房源列表，如果失败，显示加载失败
		if (apiRequest.matches("room/list.do")) {
			loadingMore = false;
			loadRoomList();
		} else if (apiRequest.matches("rent/room_list.do")) {
			loadingMore = false;
			loadRentRoomList();
		} else if (apiRequest.matches("room/delete.do")) {
			handleDeleteResult();
		} else if (apiRequest.matches("rent/delete.do")) {
			handleDeleteResult();
		}
	}

	/**
	 * Parses a landlord room page; an error reply shows the server message and leaves the list
	 * untouched.
	 */
	private void loadRoomList() {
		RoomListResult result = ResponseParser2.parseRoomList(apiRequest
				.getResponse());

		if (!result.isError()) {
			handleListResponse(result);
		} else {
			showToast(result.getMsg());
		}
	}

	/**
	 * Same flow for the tenant rent list, using the rent parser.
	 */
	private void loadRentRoomList() {
		RoomListResult result = ResponseParser2.parseRentList(apiRequest
				.getResponse());

		if (!result.isError()) {
			handleListResponse(result);
		} else {
			showToast(result.getMsg());
		}
	}

	/**
	 * Landlord mode shows the bank card and tenant mode shows the credit card; an empty number
	 * shows the prompt text, otherwise the masked number goes into the format string for that
	 * mode.
	 */
	protected void updateCardInfo() {
		String info;
		if (UserSession.isLandlordMode()) {
			info = UserSession.getBankCardNo();
		} else {
			info = UserSession.getCreditCardNo();
		}

		if (UserSession.isLandlordMode()) {
			if (StringUtils.isEmpty(info)) {
				cardInfo.setText(getString(R.string.str_txt_card_info));
			} else {
				info = StringUtils.maskName(info);
				info = String.format(getString(R.string.card_info_landlord),
						info);
				cardInfo.setText(info);
			}
		} else {

			if (StringUtils.isEmpty(info)) {
				cardInfo.setText(getString(R.string.str_txt_card_info));
			} else {
				info = StringUtils.maskName(info);
				info = String.format(getString(R.string.card_info_tenant), info);
				cardInfo.setText(info);
			}
		}
	}

	/**
	 * Drops the adapter and restarts paging, so the next reply rebuilds the list from page one.
	 */
	protected void resetList() {
		adapter = null;
		page = 1;
		allDataLoaded = false;
		listView.setCanLoadMore(true);
		loadPage();
	}

	/**
	 * On success it removes the row at selectedIndex, the same one deleteItem sent, and shows the
	 * empty view if that was the last row.
	 */
	private void handleDeleteResult() {
		BaseResult result = ResponseParser2.parseBaseResult(apiRequest
				.getResponse());

		if (result.isError()) {
			showToast(result.getMsg());
		} else {
			adapter.removeItem(selectedIndex);
			if (adapter.getItems().size() == 0) {
				showEmptyView();
			}

			showToast(R.string.msg_delete_success);
		}
	}

	@Override
	public void finish() {
		super.finish();
		exitAnimation();
	}

	@Override
	protected void onNetEnd() {
		super.onNetEnd();
		loadingMore = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 13 and 14 are broadcast to the landlord or tenant list by class name; 15 removes the row
		// last opened through openItemDetail.
		if (resultCode == 13) {
			Navigator.sendBroadcastAction(this, EntLandlordAct.class.getName());
		} else if (resultCode == 14) {
			Navigator.sendBroadcastAction(this, EntTenantAct.class.getName());
		} else if (resultCode == 15) {
			adapter.removeItem(selectedIndex);

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lay_contact_us:
			Navigator.openContactUs(this);
			break;
		case R.id.lay_my:
			Navigator.openUserCenter(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_ent_lt);
		enterAnimation();
		init();
		loadData();
		showLoading();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		openItemDetail(position, 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		selectedIndex = position - 1;

		Logger.printLine("onItemLongClick rmListItem = " + selectedIndex);

		if (canDeleteItem(selectedIndex)) {
			RoomItem room = (RoomItem) adapter.getItems().get(selectedIndex);
			if (room == null) {
				return false;
			} else {
				showDeleteDialog();
				return true;
			}
		} else {
			showToast(R.string.can_not_delete);
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateCardInfo();
	}
}

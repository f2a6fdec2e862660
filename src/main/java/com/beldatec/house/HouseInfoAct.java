/*
 * Shows one house's details in one of three layouts, chosen by the state in the intent, then loads
 * the details from the server: room/detail.do for a landlord and rent/room_detail.do for a tenant.
 * Both replies fill the same views through bindDetail and updateActions. They also record the
 * other party for the evaluation screen opened from the header image. The bottom button's label
 * decides its action: stop_entrust asks to end the entrustment through room/stop.do, and
 * rent_signed opens the publish screen with request 13, whose result is passed back up.
 */
package com.beldatec.house;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.model.RoomResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 未出租房源信息、已出租房源信息
 */
public class HouseInfoAct extends BaseNetL2RActivity {

	/**
	 * Kept so init can set up the button and header for the chosen layout.
	 */
	private int layoutId;
	private Button btnDoWhat;
	
	String houseId;
	private String monthlyRent;
	private String cashPledge;
	private String otherPartyName;
	private String otherPartyPhone;
	private String otherPartyId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String houseState = Navigator.getHouseState(getIntent());
		
		// State 0 selects the waiting layout and 1 the signing one. Any other value, including a
		// missing state, falls to the renting layout.
		if ("0".equals(houseState)) {
			//待出租
			layoutId = R.layout.act_house_info_wait;
		
		} else if ("1".equals(houseState)) {
			//签约中
			layoutId = R.layout.act_house_info_signeding;
			
		} else {
			//已出租
			layoutId = R.layout.act_house_info_renting;
		}
		
		setContentView(layoutId);
		
		init();
		loadData();
	}
	
	@Override
	protected void init() {
		super.init();
		
		btnDoWhat = (Button) findViewById(R.id.btn_do_what);
		
		btnDoWhat.setOnClickListener(this);
		
		// The signing layout gets no label here; updateActions may set one later. Only the renting
		// layout wires the header image for evaluation.
		switch (layoutId) {
		case R.layout.act_house_info_wait:
			btnDoWhat.setText(R.string.rent_signed);
			
			break;

		case R.layout.act_house_info_renting:
			btnDoWhat.setText(R.string.stop_entrust);
			
			//评价
			findViewById(R.id.img_header_right).setOnClickListener(this);
			
			break;
			
		case R.layout.act_house_info_signeding:
			break;
		}
		
		
		
	}
	
	@Override
	protected void loadData() {
		super.loadData();
		
		houseId = Navigator.getHouseId(getIntent());
		// Without a house id there is nothing to load, so the screen closes.
		if (StringUtils.isEmpty(houseId)) {
			showToast(R.string.msg_error_house_id_empty);
			finish();
			return;
		}
		
		// Landlords request room/detail.do. Tenants request rent/room_detail.do, and in the
		// renting layout they see the landlord label with the action button hidden.
		if (UserSession.isLandlordMode()) {
			ApiRequests.sendRoomDetail(this, apiRequest, houseId);
		} else {

			if (layoutId == R.layout.act_house_info_renting) {
				
				TextView whoTxt = (TextView) findViewById(R.id.txt_who);
				whoTxt.setText(R.string.landlord_m);
				
				btnDoWhat.setVisibility(View.GONE);
			}
			
			ApiRequests.sendRentRoomDetail(this, apiRequest, houseId);
		}
		
	}

	@Override
	protected void onNetResult() {
		// Each response is routed by request path: room/detail.do goes to handleRoomDetail and
		// rent/room_detail.do to handleRentDetail.
		super.onNetResult();
		
		//登录
		if (apiRequest.matches("room/detail.do")) {
			handleRoomDetail();
			
		//游客模式
		} else if (apiRequest.matches("rent/room_detail.do")){
			handleRentDetail();
			
		//停止委托
		} else if (apiRequest.matches("room/stop.do")) {
			handleStopResult();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 13 is the request code used for openPublishHouse in onDoWhatClicked. The result is
		// forwarded whatever resultCode came back, so the screen that opened this one sees it too.
		if (requestCode == 13) {
			Navigator.setResultCode(this, 13);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		switch (view.getId()) {
		case R.id.btn_do_what:
			onDoWhatClicked();
			break;
		case R.id.img_header_right:
			// Evaluates the other party recorded by the last detail reply. Before any reply, these
			// fields are still null.
			Navigator.openEvaluate(this, houseId, otherPartyId, otherPartyName, otherPartyPhone);
			
			break;
		}
	}

	private void onDoWhatClicked() {
		
		// The label is compared with string resources, so whichever label init or updateActions
		// set picks the action.
		String actionTxt = btnDoWhat.getText().toString();
		
		// Tenants can never act on the house.
		if (!UserSession.isLandlordMode()) {
			return;
		}
		
		// 停止委托
		if (getString(R.string.stop_entrust).equals(actionTxt)) {
			showStopDialog();
			
		} else if (getString(R.string.rent_signed).equals(actionTxt)) {
			Navigator.openPublishHouse(this, 13, houseId, monthlyRent, cashPledge);
		}
		
	}
	
	private void showStopDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.to_stop_entrust);
		
		builder.setPositiveButton(R.string.ensure, new ConfirmDialogListener(this));
		builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
		
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}
	
	private void handleRoomDetail() {
		RoomResult r = ResponseParser2.parseRoomDetail(apiRequest.getResponse());
		if (r.isError()) {
			showToast(r.getMsg());
			return;
		}
		
		bindDetail(r);
		updateActions(r);
		
		// Only the landlord reply keeps the amounts, which the rent_signed action passes on to the
		// publish screen. For a landlord, the other party is the tenant.
		monthlyRent = r.getMonthlyRent();
		cashPledge = r.getCashPledge();
		
		otherPartyId = r.getUserId();
		otherPartyName = r.getName();
		otherPartyPhone = r.getTelephone();
	}

	private void handleRentDetail() {
		
		RoomResult r = ResponseParser2.parseRentDetail(apiRequest.getResponse());
		if (r.isError()) {
			showToast(r.getMsg());
			return;
		}
		
		bindDetail(r);
		updateActions(r);
		
		// For a tenant, the other party is the landlord. Rent and deposit are not kept here, and
		// onDoWhatClicked ignores taps from tenants.
		otherPartyId = r.getLandlordId();
		otherPartyName = r.getLandlordName();
		otherPartyPhone = r.getLandlordTelephone();
	}
	
	/** 停止委托结果 */
	private void handleStopResult() {
		BaseResult r = ResponseParser2.parseBaseResult(apiRequest.getResponse());
		if (r.isError()) {
			showToast(r.getMsg());
			return;
		}
		
		// After a successful stop, the screen closes.
		showToast(R.string.msg_stop_entrust_success);
		finish();
	}
	
	private void bindDetail(RoomResult r) {

		// Replaces the intent's house id with the reply's id, which later requests and the
		// evaluation and publish screens use.
		houseId = r.getHouseId();
		// City, district and address are joined without separators.
		String addrTitle = new StringBuilder().append(r.getCity()).append(r.getDistrict()).append(r.getAddress()).toString();
		String houseNo = r.getHouseNo();
		String state = r.getStateText();
		String roomArea = r.getArea();
		
		String startDate = r.getStartDate();
		String stopDate = r.getStopDate();
		String payDate = r.getPayDate();
		String monthlyRent = r.getMonthlyRent();
		String cashPledge = r.getCashPledge();
		String inviteCode = r.getInviteCode();
		
		String electricity = r.getElectricity();
		String water = r.getWater();
		String gas = r.getGas();
		String property = r.getProperty();
		
		String note = r.getRemark();
		
		String tenantName = r.getName();
		String landlordName = r.getLandlordName();
		String tenantTel = r.getTelephone();
		String landlordTel = r.getLandlordTelephone();
		
		setViewText(R.id.txt_addr_title, addrTitle);
		setViewText(R.id.txt_house_id, houseNo);
		setViewText(R.id.txt_state, state);
		
		setViewText(R.id.txt_area, formatArea(roomArea));
		
		setViewText(R.id.txt_start_date, startDate);
		setViewText(R.id.txt_stop_date, stopDate);
		setViewText(R.id.txt_pay_date, formatPayDay(payDate));
		setViewText(R.id.txt_monthly_rent, formatRmb(monthlyRent));
		setViewText(R.id.txt_cash_pledge, formatRmb(cashPledge));
		setViewText(R.id.txt_invite_code, inviteCode);
		
		setViewText(R.id.txt_water_meter, water);
		setViewText(R.id.txt_electricity_meter, electricity);
		setViewText(R.id.txt_gas_meter, gas);
		setViewText(R.id.txt_property, property);
		
		
		setViewText(R.id.txt_remark, note);

		
		// Tenant and landlord values target the same views. The landlord name and phone, written
		// second, are what remain shown.
		setViewText(R.id.txt_name, tenantName);
		setViewText(R.id.txt_name, landlordName);
		setViewText(R.id.txt_telephone, tenantTel);
		setViewText(R.id.txt_telephone, landlordTel);
	}
	
	/** 格式化房屋面积 */
	private String formatArea(String area) {
		
		// Missing values show the str__ placeholder, as do formatRmb and formatPayDay.
		if (StringUtils.isEmpty(area)) {
			return getString(R.string.str__);
		} else {
			return String.format(getString(R.string.s_m2), area);
		}
	}
	
	
	//格式化-rmb
	private String formatRmb(String amount) {
		if (StringUtils.isEmpty(amount)) {
			return getString(R.string.str__);
		} else {
			return String.format(getString(R.string.s_rmb), amount);
		}
	}
	
	//格式化-按月付款
	private String formatPayDay(String payDate) {
		if (StringUtils.isEmpty(payDate)) {
			return getString(R.string.str__);
		} else {
			return String.format(getString(R.string.s_day_month), payDate);
		}
	}
	
	/** 更新 微操作区按钮 */
	private void updateActions(RoomResult result) {
		
		// findViewById returns null when the current layout lacks the view, hence the check.
		View img = findViewById(R.id.img_header_right);
		if (img != null) {
			img.setVisibility(View.VISIBLE);
		}
		
		String canStop = result.getCanStop();
		// 签约中
		if ("1".equals(canStop)) {
			btnDoWhat.setText(R.string.stop_entrust);
		}
	}
}

/*
 * Lets a landlord publish a house for rent. It reads the house id, monthly rent and deposit from
 * the launching intent, shows the amounts as read-only, and defaults the lease to run from today
 * to the same day a year later. Tapping an amount's change label makes its field editable, and
 * tapping again stores the typed value; the date buttons open pickers. Confirm runs submitPublish,
 * which checks rent, deposit, dates and invite code in turn before sending room/add_publish.do.
 * The reply leads either to bank-card binding, whose result 100 returns through onActivityResult,
 * or straight to the find-room screen with result 13.
 */
package com.beldatec.house;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.core.Navigator;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.InputUtil;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.ContractResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 添加发布租
 */
public class AddPuplishHouseAct extends BaseNetL2RActivity {
	
	/**
	 * Each listener is handed to the date picker built for its id in onCreateDialog: the start
	 * listener for id 10 and the stop listener for id 11.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);
	private DatePickerDialog.OnDateSetListener stopDateListener = new EndDateSetListener(this);

	/**
	 * Picked dates in Calendar form. Months are zero-based, so 0 means January, and the
	 * update*DateText methods add one when printing.
	 */
	int startYear;
	int startMonth;
	int startDay;
	int stopYear;
	int stopMonth;
	int stopDay;

	private Button btnStartDate;
	private Button btnStopDate;
	
	/**
	 * Set from the intent in loadData and replaced by the server's id once a publish succeeds.
	 * onActivityResult reads it to decide where to go next.
	 */
	private String houseId;
	/**
	 * Raw amounts without currency formatting. submitPublish checks and sends these, not the field
	 * text, so an edit only counts after the save tap in toggleEditField.
	 */
	private String monthlyRent;
	private String cashPledge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_add_puplish_house);
		
		// init must run before loadData, because loadData writes into btnStartDate and btnStopDate
		// through the update methods.
		init();
		loadData();
	}
	
	@Override
	protected void init() {
		super.init();
		
		btnStartDate = (Button) findViewById(R.id.btn_start_date);
		btnStopDate = (Button) findViewById(R.id.btn_stop_date);
		
		btnStartDate.setOnClickListener(this);
		btnStopDate.setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		
		findViewById(R.id.txt_change_monthly_rent).setOnClickListener(this);
		findViewById(R.id.txt_change_cash_pledge).setOnClickListener(this);
	}
	@Override
	protected void loadData() {
		super.loadData();
		
		houseId = Navigator.getHouseId(getIntent());
		// Nothing can be published without a house id, so the screen closes at once.
		if (StringUtils.isEmpty(houseId)){
			showToast(R.string.house_id_null);
			finish();
			return;
		}

		monthlyRent = Navigator.getMonthlyRent(getIntent());
		cashPledge = Navigator.getCashPledge(getIntent());
		
		// 显示月租 和 押金
		showFixedField(R.id.edit_monthly_rent, monthlyRent);
		showFixedField(R.id.edit_cash_pledge, cashPledge);
		
		// 显示 开始和截止时间
		Calendar c = Calendar.getInstance();  //首先要取得一个Calendar的对象    
		startYear = c.get(Calendar.YEAR);
		startMonth = c.get(Calendar.MONTH);  
		startDay = c.get(Calendar.DAY_OF_MONTH);
		updateStartDateText();
		
		// The default lease lasts one year: a start of today gives a stop on the same month and
		// day of the next year.
		stopYear = startYear + 1;
		stopMonth = startMonth;  
		stopDay = startDay;
		updateStopDateText();
	}
	@Override
	protected void onNetResult() {
		super.onNetResult();
		
		// 判断自己绑卡
		if (apiRequest.matches("room/add_publish.do")) {
			handlePublishResponse();
		}
	}

	@Override
	public void finish() {
		// The keyboard is hidden on every close, including the early finish in loadData.
		super.finish();
		
		// 取消键盘
		InputUtil.hideSoftInput(this, findViewById(R.id.btn_confirm));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 100 matches the request code passed to openAddBankCard in handlePublishResponse.
		if (resultCode == 100) {
			
			// After a successful publish, houseId holds the server id, so the flow continues to
			// the find-room screen. With an empty id the publish is sent again.
			if (StringUtils.isNotEmpty(houseId)) {
				Navigator.openFindRoom(this, houseId);
			} else {
				submitPublish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		switch (view.getId()) {

		case R.id.txt_change_monthly_rent:
			toggleEditField(R.id.edit_monthly_rent, R.id.txt_change_monthly_rent);
			
			break;
			
		case R.id.txt_change_cash_pledge:
			toggleEditField(R.id.edit_cash_pledge, R.id.txt_change_cash_pledge);
			
			break;
			
		case R.id.btn_start_date:
			// showDialog builds the dialog through onCreateDialog on the first request for an id
			// and reuses it afterwards. The picker therefore starts from the date fields' values
			// at that first showing.
			showDialog(10);
			
			break;
			
		case R.id.btn_stop_date:
			showDialog(11);
			
			break;
		case R.id.btn_confirm:
			// 取消键盘
			InputUtil.hideSoftInput(this, findViewById(R.id.btn_confirm));
			submitPublish();
			
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 10:
			return new DatePickerDialog(this, startDateListener , startYear, startMonth, startDay);
		case 11:
			return new DatePickerDialog(this, stopDateListener , stopYear, stopMonth, stopDay);
		}

		return null;
	}

	/** 点击金额修改按钮 */
	private void toggleEditField(int editId, int btnId) {
		
		EditText editText = (EditText) findViewById(editId);
		if (editText == null) {
			return;
		}
		
		// The button label acts as the mode flag. change_u means the field is read-only and this
		// tap starts editing; any other label means the field is being edited and this tap saves
		// it.
		if (getString(R.string.change_u).equals(getViewText(btnId))) {
			
			setViewTextRes(btnId, R.string.save_u);
			
			if (editId == R.id.edit_monthly_rent) {
				// The raw stored amount replaces the formatted text, so the user edits plain
				// digits, capped at 7 characters.
				editText.setText(monthlyRent);
				
			} else if (editId == R.id.edit_cash_pledge) {
				editText.setText(cashPledge);
			}

			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
			editText.setEnabled(true);
			editText.setBackgroundResource(R.drawable.bg_edit_right_rmb);
			editText.requestFocus();
			
		} else {
			
			setViewTextRes(btnId, R.string.change_u);
			
			if (editId == R.id.edit_monthly_rent) {
				// The raw text is stored before the formatted text is written below, so the kept
				// amount never carries the currency format.
				monthlyRent = getEditText(editId);
				
			} else if (editId == R.id.edit_cash_pledge) {
				cashPledge = getEditText(editId);
			}
			
			// The limit is raised to 15 first because TextView also applies its input filters to
			// setText. The formatted amount can be longer than the 7 characters allowed while
			// editing.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
			editText.setEnabled(false);
			editText.setBackgroundDrawable(null);
			editText.clearFocus();
			
			// This still reads the raw text. For example, a typed 3000 is shown through the s_rmb
			// format with 3000 filled in.
			editText.setText(formatRmb(getEditText(editId)));
		}
	}

	
	//格式化-rmb
	private String formatRmb(String amount) {
		// An empty amount shows the str__ placeholder instead of a formatted empty value.
		if (StringUtils.isEmpty(amount)) {
			return getString(R.string.str__);
		} else {
			return String.format(getString(R.string.s_rmb), amount);
		}
	}
	
	/** 显示 月租和押金 */
	private void showFixedField(int editId, String value) {
		
		EditText editText = (EditText) findViewById(editId);
		
		// With no value the field stays as the layout defines it, and the stored amount stays
		// empty, so submitPublish will ask for it.
		if (StringUtils.isEmpty(value) || editText == null) {
			return;
		}
		
		// This is the same read-only state that toggleEditField restores on save, with the 15
		// limit set before the formatted text for the same reason.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		editText.setEnabled(false);
		editText.setBackgroundDrawable(null);
		
		editText.setText(formatRmb(value));
	}

	final void updateStartDateText() {
		
		// Pads to two digits so the text matches the yyyy-MM-dd pattern the validators parse back.
		// For example, startMonth 2 and startDay 5 print as 03 and 05.
		String month = (startMonth + 1) < 10 ? ("0" + (startMonth + 1)) : ("" + (startMonth + 1));
		String day = startDay < 10 ? ("0" + startDay) : ("" + startDay);
		
		btnStartDate.setText(new StringBuilder().append(startYear).append("-")
				.append(month).append("-").append(day));
	}
	
	final void updateStopDateText() {
		
		String month = (stopMonth + 1) < 10 ? ("0" + (stopMonth + 1)) : ("" + (stopMonth + 1));
		String day = stopDay < 10 ? ("0" + stopDay) : ("" + stopDay);
		
		btnStopDate.setText(new StringBuilder().append(stopYear).append("-")
				.append(month).append("-").append(day));
	}
	
	
	/** 检查时间间隔，返回true为合法，false为非 */
	private boolean isValidDateRange(String strStartDate, String strStopDate) {
		
		long startTime = 0, stopTime = 0;
		
		// 注意：SimpleDateFormat构造函数的样式与strDate的样式必须相符  
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd",  
		  Locale.getDefault());
		
		try 
		{
			// The button text is parsed back into times. If a parse fails, that time stays 0.
			startTime = simpleDateFormat.parse(strStartDate).getTime(); 
			stopTime  = simpleDateFormat.parse(strStopDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}  
		
		// Equal dates pass, so a lease may start and stop on the same day.
		return stopTime >= startTime;  
	}
	
	/** 检查入住时间，返回true为合法，false为非 */
	private boolean isStartDateValid(String strDate) {
		
		long currTime = 0, startTime = 0;
		
		// 注意：SimpleDateFormat构造函数的样式与strDate的样式必须相符  
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd",  
		  Locale.getDefault());
		
		// Formatting and reparsing today's date drops the time of day. Today's midnight becomes
		// the bound, so a start date of today passes.
		String currDate = simpleDateFormat.format(System.currentTimeMillis());
		try 
		{ 
			startTime = simpleDateFormat.parse(strDate).getTime();
			currTime  = simpleDateFormat.parse(currDate).getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}  
		
		return startTime >= currTime;  
	}
	
	/**
	 * Hides the keyboard, moves focus to the rejected view and shows the warning. Every caller
	 * returns right after, so no request is sent.
	 */
	private void focusAndWarn(int focusId, int warnId) {
		InputUtil.hideSoftInput(this, new View[] { findViewById(focusId) });
		findViewById(focusId).requestFocus();
		showToast(warnId);
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure: rent, deposit, a start not before
	 * today, a stop not before the start, then the invite code only if one was typed. Meter
	 * readings, pay day and note are sent as entered, even if empty.
	 */
	private void submitPublish() {
		// 监测月租
		if (StringUtils.isEmpty(monthlyRent)) {
			focusAndWarn(R.id.edit_monthly_rent, R.string.msg_monthly_rent_empty);
			return;
		}
		
		//检查押金
		if (StringUtils.isEmpty(cashPledge)) {
			focusAndWarn(R.id.edit_cash_pledge, R.string.msg_deposit_empty);
			return;
		}
		
		// The buttons' text is the only source of the dates, so it must stay in yyyy-MM-dd form
		// for the validators.
		String startDate = btnStartDate.getText().toString().trim();
		String stopDate = btnStopDate.getText().toString().trim();
		// 检查入住时间
		if (!isStartDateValid(startDate)) {
			focusAndWarn(R.id.btn_start_date, R.string.msg_start_time);
			return;
		}
		
		// 检查截止时间
		if (!isValidDateRange(startDate, stopDate)) {
			focusAndWarn(R.id.btn_stop_date, R.string.msg_stop_time);
			return;
		}
		
		Spinner payDateSpinner = (Spinner) findViewById(R.id.spn_pay_date);		
		String payDate = payDateSpinner.getSelectedItem().toString().trim();
		
		String water = ((EditText) findViewById(R.id.edit_water)).getText().toString().trim();
		String electricity = ((EditText) findViewById(R.id.edit_electricity)).getText().toString().trim();
		String gas = ((EditText) findViewById(R.id.edit_gas)).getText().toString().trim();
		String property = ((EditText) findViewById(R.id.edit_property)).getText().toString().trim();
		
		String inviteCode = ((EditText) findViewById(R.id.edit_incite_code)).getText().toString().trim();
		if (StringUtils.isNotEmpty(inviteCode)) {
			if (!StringUtils.isValidInviteCode(inviteCode)) {
				focusAndWarn(R.id.edit_incite_code, R.string.msg_invite_code_error);
				return;
			}
		}
		
		String note = ((EditText) findViewById(R.id.edit_remark)).getText().toString().trim();
		
		ApiRequests.sendAddPublishRoom(this, apiRequest, houseId, monthlyRent, cashPledge, 
				startDate, stopDate, payDate, water, electricity, gas, property, inviteCode, note);
	}
	
	private void handlePublishResponse() {
		
		ContractResult result = ResponseParser2.parseBindCardInfo(apiRequest.getResponse());
		// On an error only the message is shown. Otherwise the id is stored; a shouldBindCard of 1
		// sends the user to bank-card binding under request 100, and any other value goes straight
		// to the find-room screen.
		if (result.isError()) {
			showToast(result.getMsg());
			return;
		}
		
		// 保存房源ID号
		houseId = result.getId();

		
		// 点击保存跳转
		if (result.getShouldBindCard().equals("1")) {
			//绑卡
			Navigator.openAddBankCard(this, 100);
			
		} else {
			//发布找租房
			Navigator.openFindRoom(this, houseId);
			// Result 13 reaches the screen that opened this one; HouseInfoAct passes it further up
			// when its request code is 13.
			Navigator.setResultCode(this, 13);
		}
	}
}

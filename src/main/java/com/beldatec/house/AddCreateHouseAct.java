/*
 * Collects a house's location, address, area, owner identity, rent and deposit on one form, checks
 * them, and sends them to the server to create the house record. On a successful create it either
 * returns to the caller or opens the lease-signing screen. onCreate runs the steps in a fixed
 * order: wire up the views, prefill the owner fields from the session, load region data from a
 * local file and pick a default province, city and zone, then ask the server whether that region
 * data is out of date. The province, city and zone choices cascade: each index points into a list
 * that is filtered from the full list using the parent selection's code. Server replies arrive in
 * onNetResult, which dispatches on the request path.
 */
package com.beldatec.house;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.DataPaths;
import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.UserConfigPrefs;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.FileUtil;
import com.base.util.IdCardUtils;
import com.base.util.InputUtil;
import com.base.util.PrefUtils;
import com.base.util.StringUtils;
import com.base.widget.LoadingDialog;
import com.zalravel.app.R;
import com.zalravel.model.CityItem;
import com.zalravel.model.ContractResult;
import com.zalravel.model.DataResult;
import com.zalravel.model.HomeResult;
import com.zalravel.model.ProvinceItem;
import com.zalravel.model.ZoneItem;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddCreateHouseAct extends BaseNetL2RActivity {
	
	/**
	 * These buttons show the names of the current selections; init assigns them, and the select
	 * methods call setText on them, so init must run before loadData.
	 */
	Button provinceButton, cityButton, zoneButton;

	/**
	 * allCities and allZones hold every region from the geography file, while cities and zones
	 * hold only the children of the current province and city; the raw lists are cast on read.
	 */
	List<ProvinceItem> provinces = new ArrayList<ProvinceItem>();
	private List allCities = new ArrayList();
	private List allZones = new ArrayList();

	List<CityItem> cities = new ArrayList<CityItem>();
	List<ZoneItem> zones = new ArrayList<ZoneItem>();

	/**
	 * -1 means nothing is selected, and submitHouse refuses to send while any of the three is -1.
	 */
	int provinceIndex = -1, cityIndex = -1, zoneIndex = -1;
	/**
	 * Version of the local region data; showLoading sends it to the server to check for an update.
	 */
	private String regionVersion;
	/**
	 * Null until a create succeeds, then holds the id the server returned; submitHouse always
	 * passes the current value with the request.
	 */
	private String houseId;
	/**
	 * Records which submit button was pressed so that onHouseCreated knows what to do once the
	 * server reply arrives.
	 */
	private int pendingButtonId;

	/**
	 * Rebuilds cities in place from allCities, keeping only entries whose parent code matches and
	 * keeping the file's order; the list ends up empty if nothing matches.
	 */
	void filterCitiesByProvince(String provinceCode) {
		cities.clear();
		for (int i = 0; i < this.allCities.size(); i++) {
			CityItem cityItem = (CityItem) this.allCities.get(i);
			String parentCode = cityItem.getParentCode();
			if (!parentCode.equals(provinceCode))
				continue;
			cities.add((CityItem) this.allCities.get(i));
		}
	}

	void filterZonesByCity(String cityCode) {
		zones.clear();
		for (int i = 0; i < this.allZones.size(); i++) {
			ZoneItem zoneItem = (ZoneItem) this.allZones.get(i);
			String parentCode = zoneItem.getParentCode();
			if (!parentCode.equals(cityCode))
				continue;
			zones.add((ZoneItem) this.allZones.get(i));
		}
	}

	/**
	 * Hides the keyboard and moves focus to the failing field, so the user sees which input the
	 * toast refers to.
	 */
	private void focusAndShowError(int editTextID, int msgID) {
		InputUtil.hideKeyboard(this, new View[] { findViewById(editTextID) });
		findViewById(editTextID).requestFocus();
		showToast(msgID);
	}

	/**
	 * Checks the fields in screen order and stops at the first failure; only if every check passes
	 * is the create request sent, and its reply is handled later by handleAddCreate.
	 */
	private void submitHouse(int flag) {
		//flag = 0 保存房源 flag = 1 租约签署
		String ownerId = UserSession.getUserId();
		if (provinceIndex == -1 || cityIndex == -1 || zoneIndex == -1) {
			showToast(R.string.msg_location_empty);
			return;
		}
		String province = this.provinces.get(provinceIndex).getCode();
		String city = this.cities.get(cityIndex).getCode();
		String zone = this.zones.get(zoneIndex).getCode();

		EditText addressEdit = (EditText) findViewById(R.id.edit_address);
		String address = addressEdit.getText().toString().trim();
		if (StringUtils.isEmpty(address)) {
			focusAndShowError(R.id.edit_address, R.string.msg_address_empty);
			return;
		}
		EditText areaEdit = (EditText) findViewById(R.id.edit_area);
		String area = areaEdit.getText().toString().trim();
		if (StringUtils.isEmpty(area)) {
			focusAndShowError(R.id.edit_area, R.string.msg_area_empty);
			return;
		}

		EditText OwnerEdit = (EditText) findViewById(R.id.edit_host_name);
		String ownerName = OwnerEdit.getText().toString().trim();
		// The trimmed name needs at least two characters, so a single character such as "A" is
		// rejected.
		if (StringUtils.isEmpty(ownerName) || ownerName.length() < 2) {
			focusAndShowError(R.id.edit_host_name, R.string.msg_host_name_error);
			return;
		}

		EditText telephoneEdit = (EditText) findViewById(R.id.edit_phone_num);
		String ownerPhoneNum = telephoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(ownerPhoneNum)) {
			focusAndShowError(R.id.edit_phone_num,
					R.string.msg_phone_number_empty);
			return;
		}
		if (!StringUtils.isMobile(ownerPhoneNum)) {
			focusAndShowError(R.id.edit_phone_num, R.string.msg_phone_number_invalid);
			return;
		}
		EditText IdCardNoEdit = (EditText) findViewById(R.id.edit_id_card_no);
		String idCardNo = IdCardNoEdit.getText().toString().trim();
		// Only lengths 15 or 18 pass this check; a 16-character value fails here, and the field is
		// focused.
		if(StringUtils.isEmpty(idCardNo) || !(idCardNo.length() == 18 || idCardNo.length() == 15)){
			focusAndShowError(R.id.edit_id_card_no, R.string.msg_id_card_no_error);
			return;
		}
		// A number with the right length that IdCardUtils rejects gets a different message, and
		// the field is not focused, because fillOwnerInfo may have made it read-only.
		if(IdCardUtils.isInvalid(idCardNo)){
			showToast(R.string.msg_id_card_error_goto_userinfo);
			return;
		}
		
		EditText rentEdit = (EditText) findViewById(R.id.edit_monthly_rent);
		String rent = rentEdit.getText().toString().trim();
		if (StringUtils.isEmpty(rent)) {
			focusAndShowError(R.id.edit_monthly_rent, R.string.msg_monthly_rent_empty);
			return;
		}
		// A lone "." is rejected before parsing, and rents below 1 are refused, so "0.5" fails
		// while "1" passes.
		if(".".equals(rent) || Double.parseDouble(rent) < 1d){
			focusAndShowError(R.id.edit_monthly_rent, R.string.msg_monthly_rent_empty_);
			return;
		}

		EditText DepositEdit = (EditText) findViewById(R.id.edit_cash_pledge);
		String deposit = DepositEdit.getText().toString().trim();
		// The deposit is only checked for being non-empty, so "0" is accepted.
		if (StringUtils.isEmpty(deposit)) {
			focusAndShowError(R.id.edit_cash_pledge, R.string.msg_deposit_empty);
			return;
		}
		// Flag 0 (save) shows a saving dialog that cannot be cancelled; flag 1 (lease signing)
		// sends the same request without a dialog.
		if (flag == 0)
			LoadingDialog.show(this, R.string.saving, false);

		ApiRequests.sendAddCreateRoom(this, this.apiRequest, houseId,
				ownerId, province, city, zone, address, area, ownerName,
				ownerPhoneNum, idCardNo, rent, deposit);	
	}

	/**
	 * isSaveHouse defaults to true, so the overlay appears until that preference is stored as
	 * false; the click listener receives the overlay and the prefs object.
	 */
	private void showSaveHousePrompt() {
		final UserConfigPrefs prefs = new UserConfigPrefs(this);
        if (prefs.isSaveHouse()) {
            final RelativeLayout promptSaveHouse = (RelativeLayout) findViewById(R.id.relative_baocunhuoqianyue);
            promptSaveHouse.setVisibility(View.VISIBLE);
            promptSaveHouse.setOnClickListener(new HidePromptClickListener(this, promptSaveHouse, prefs));
        }

	}
	

	/**
	 * Calls findViewById, so it needs setContentView to have run first; a title passed in the
	 * intent replaces the back button's text and uses the asset font.
	 */
	@Override
	protected void init() {
		final Typeface tf = Typeface.createFromAsset(getAssets(),
				"font/sszhjt.ttf");

		final Button closeBtn = (Button) findViewById(R.id.btn_header_back);
		closeBtn.setOnClickListener(new CloseClickListener(this));
		String title = Navigator.getTitle(getIntent());
		if (StringUtils.isNotEmpty(title)) {
			closeBtn.setTypeface(tf);
			closeBtn.setText(title);
		}
		final View headerRightImgView = findViewById(R.id.img_header_right);
		headerRightImgView.setBackgroundResource(R.drawable.add_house_info_icon);
		provinceButton = (Button) findViewById(R.id.btn_province);
		cityButton = (Button) findViewById(R.id.btn_city);
		zoneButton = (Button) findViewById(R.id.btn_zone);

		provinceButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		zoneButton.setOnClickListener(this);

		final View saveBtn = findViewById(R.id.btn_save_house);
		saveBtn.setOnClickListener(this);

		final View rentSignBtn = findViewById(R.id.btn_rent_signed);
		rentSignBtn.setOnClickListener(this);

		final TextView rentSignTitle = (TextView) findViewById(R.id.btn_rent_house_text);
		rentSignTitle.setTypeface(tf);
		final TextView saveHouseTitle = (TextView) findViewById(R.id.btn_save_house_text);
		saveHouseTitle.setTypeface(tf);
	}

	@Override
	protected void loadData() {
		super.loadData();
		fillOwnerInfo();
		loadAddressData();
	}

	/**
	 * The order matters because each step filters the next list from the previous choice. If no
	 * province has code "19", cities stays empty, so the city and zone indexes stay -1 until the
	 * user picks them.
	 */
	final void loadAddressData() {
		loadRegionData();
		selectDefaultProvince();
		selectFirstCity();
		selectFirstZone();
	}
	
	/**
	 * Fields that get a session value become read-only; fields whose session value is empty stay
	 * editable.
	 */
	private void fillOwnerInfo(){
		String name = UserSession.getRealName();
		String phone = UserSession.getTelephone();
		String idCardNo = UserSession.getIdCardNo();
		fillEditText(R.id.edit_phone_num, phone);
		fillEditText(R.id.edit_id_card_no, idCardNo);
		fillEditText(R.id.edit_host_name, name);
	}

	/**
	 * Sends the region version check instead of showing a loader, so it must run after loadData
	 * has set regionVersion.
	 */
	@Override
	protected void showLoading() {
		ApiRequests.sendCheckZoneVersion(this, this.apiRequest, this.regionVersion);
	}

	/**
	 * Replies to any other request path are ignored here.
	 */
	@Override
	protected void onNetResult() {
		super.onNetResult();
		if (this.apiRequest.matches("zone/checkVersion.do")) {
			handleCheckVersion();
			return;
		}
		if (!this.apiRequest.matches("room/add_create.do"))
			return;
		handleAddCreate();
	}

	@Override
	public void finish() {
		super.finish();
		houseId = null;
		InputUtil.hideKeyboard(this, findViewById(R.id.btn_save_house));
	}

	/**
	 * Does nothing when the text is empty or the view is missing; otherwise it fills the field,
	 * disables it and removes its background so it reads as fixed text.
	 */
	private void fillEditText(int id, String text) {
		EditText et = (EditText) findViewById(id);
		if (StringUtils.isEmpty(text) || et == null)
			return;
		et.setText(text);
		et.setEnabled(false);
		et.setBackgroundDrawable(null);
	}

	/**
	 * On a parse error the existing lists and version are kept; otherwise the cleared lists are
	 * replaced with the ones the parser returned.
	 */
	final void loadRegionData() {
		HomeResult result = ResponseParser2
				.parseRegionData(PrefUtils
						.readFile(this, DataPaths.geographyPath));
		if (!result.isError()) {
			this.regionVersion = result.getVersion();
			this.provinces.clear();
			this.allCities.clear();
			this.allZones.clear();
			this.provinces = result.getProvinces();
			this.allCities = result.getCities();
			this.allZones = result.getZones();
		}
	}

	/**
	 * Takes the first province whose code is "19" and fills cities with its children; if none
	 * matches, provinceIndex stays -1.
	 */
	private void selectDefaultProvince() {
		if (provinces == null)
			return;
		for (int i = 0; i < provinces.size(); i++) {
			// 默认选中代码为19的省份
			if ("19".equals(provinces.get(i).getCode())) {
				provinceIndex = i;				
				String name = provinces.get(provinceIndex).getName();
				provinceButton.setText(name);
				filterCitiesByProvince(provinces.get(this.provinceIndex).getCode());
				return;
			}
		}
	}
	
	/**
	 * Selects the first entry of the filtered cities and fills zones from it; does nothing when
	 * cities is empty.
	 */
	final void selectFirstCity() {
		if (cities == null || cities.size() == 0)
			return;
		cityIndex = 0;
		String name = this.cities.get(cityIndex).getName();
		cityButton.setText(name);
		filterZonesByCity(this.cities.get(this.cityIndex).getCode());
	}

	final void selectFirstZone() {
		if (this.zones == null || this.zones.size() == 0)
			return;
		zoneIndex = 0;
		String name = this.zones.get(this.zoneIndex).getName();
		zoneButton.setText(name);
	}

	/**
	 * On the lease-signing path the activity stays open and starts the publish screen with request
	 * code 13, passing the new house id, rent and deposit; nothing happens if houseId is empty. On
	 * the save path it sets result 13 and finishes.
	 */
	private void onHouseCreated() {
		if (this.pendingButtonId == R.id.btn_rent_signed) {
			if (StringUtils.isNotEmpty(houseId)) {
				EditText etRent = (EditText) findViewById(R.id.edit_monthly_rent);
				EditText etDeposit = (EditText) findViewById(R.id.edit_cash_pledge);
				String rent = etRent.getText().toString().trim();
				String deposit = etDeposit.getText().toString().trim();
				Navigator.openPublishHouse(this, 13, houseId,
						rent, deposit);
			}
		} else {
			Navigator.setResultCode(this, 13);
			finish();
		}
	}

	/**
	 * When the server reports update "1" and gives a path, the local file is deleted and
	 * CheckRunnable is started on a new thread with that path. The lists already in memory still
	 * serve this screen.
	 */
	private void handleCheckVersion() {
		DataResult dataResult = ResponseParser2.parseUpdateInfo(this.apiRequest
				.getResponse());
		if (!dataResult.isError() && dataResult.getUpdate().equals("1")) {
			String url = dataResult.getGeographyPath();
			if (StringUtils.isNotEmpty(url)) {
				//删除文件
				FileUtil.delete(new File(DataPaths.geographyPath));
				//后台线程更新文件
				new Thread(new CheckRunnable(this, url)).start();
			}
		}
	}

	/**
	 * An error reply shows the server's message and leaves houseId unchanged.
	 */
	private void handleAddCreate() {
		ContractResult result = ResponseParser2.parseBindCardInfo(this.apiRequest
				.getResponse());
		if (result.isError())
			showToast(result.getMsg());
		else {
			houseId = result.getId();
			onHouseCreated();
		}
	}

	/**
	 * The names array keeps the order of provinces, so a clicked position matches an index into
	 * provinces.
	 */
	private void showProvinceDialog() {
		if (this.provinces == null)
			return;
		int size = this.provinces.size();
		String[] provinceNames = new String[size];
		for (int i = 0; i < size; i++) {
			provinceNames[i] = this.provinces.get(i).getName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(R.string.to_select_province);
		builder.setItems(provinceNames, new HouseSelectListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Opens only after a province has been chosen; with no cities it shows an empty list.
	 */
	private void showCityDialog() {
		if (this.cities == null)
			return;
		if (this.provinceIndex == -1)
			return;
		int size = this.cities.size();
		String[] cityNames = new String[size];
		for (int i = 0; i < size; i++) {
			cityNames[i] = this.cities.get(i).getName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(R.string.to_select_city);
		builder.setItems(cityNames, new ItemSelectListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Opens only after a city has been chosen; like the other dialogs, its item positions match
	 * indexes into zones.
	 */
	private void showZoneDialog() {
		if (this.zones == null)
			return;
		if (this.cityIndex == -1)
			return;
		int size = this.zones.size();
		String[] zoneNames = new String[size];
		for (int i = 0; i < size; i++) {
			zoneNames[i] = this.zones.get(i).getName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(R.string.to_select_zone);
		builder.setItems(zoneNames, new TypeSelectListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Passes result 13 from the publish screen on to this activity's own caller; the activity does
	 * not finish here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 13){
			Navigator.setResultCode(this, resultCode);
		}
	}
	
	/**
	 * Both submit buttons record pendingButtonId before calling submitHouse, because the reply
	 * that reads it arrives asynchronously.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		default:
			break;
		case R.id.btn_province:
			showProvinceDialog();
			break;
		case R.id.btn_zone:
			showZoneDialog();
			break;
		case R.id.btn_city:
			showCityDialog();
			break;
		case R.id.btn_save_house:
			pendingButtonId = R.id.btn_save_house;
			InputUtil.hideKeyboard(AddCreateHouseAct.this,
					findViewById(R.id.btn_save_house));
			submitHouse(0);
			break;
		case R.id.btn_rent_signed:
			pendingButtonId = R.id.btn_rent_signed;
			InputUtil.hideKeyboard(AddCreateHouseAct.this,
					findViewById(R.id.btn_rent_signed));
			submitHouse(1);
			break;
		}
	}

	/**
	 * setContentView must come before init, and loadData must come before showLoading, which sends
	 * the regionVersion that loadData sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_create_house);
		init();
		loadData();
		showLoading();
		showSaveHousePrompt();
	}

}

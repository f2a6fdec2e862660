/*
 * Stores per-user boolean flags, mostly for first-time screens, in the private "user_config"
 * preferences. Each getter defaults to true, so a flag reads true until it is explicitly set to
 * false. Each setter commits at once through the single editor created in the constructor.
 */
package com.calveto;

import android.content.Context;

public final class UserConfigPrefs extends PrefsBase {

	private final String prefsName = "user_config";

	// 首次引导界面
	private final String guideKey = "to_guide";

	// 首次选择界面
	private final String chooseActKey = "to_chooseAct";

	// 输入房源信息
	private final String inputHouseInfoKey = "to_inputhouseinfomation";

	// 缴房租
	private final String payRentKey = "to_PayRent";

	// 保存房源
	private final String saveHouseKey = "to_savehouse";

	// 记住用户名
	private final String rememberIdKey = "to_remenbeid";

	// 输入房源编号
	private final String inputHouseIdKey = "to_inputhouseid";

	@SuppressWarnings("unused")
	private final String writeHouseIdKey = "to_writehouseID";

	@SuppressWarnings("unused")
	private final String gotoRentalKey = "to_gotorental";

	@SuppressWarnings("unused")
	private final String clickGetLockKey = "to_clickgetlock";

	// 控制有没消息推送
	private final String pushKey = "push";

	/**
	 * Creates the editor once; every setter reuses it and commits right after each write.
	 */
	public UserConfigPrefs(Context context) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public void setGuide(boolean b) {
		editor.putBoolean(guideKey, b);
		editor.commit();
	}

	public boolean isGuide() {
		return prefs.getBoolean(guideKey, true);
	}

	public void setChooseAct(boolean b) {
		editor.putBoolean(chooseActKey, b);
		editor.commit();
	}

	public boolean isChooseAct() {
		return prefs.getBoolean(chooseActKey, true);
	}

	public void setInputHouseInfo(boolean b) {
		editor.putBoolean(inputHouseInfoKey, b);
		editor.commit();
	}

	public boolean isInputHouseInfo() {
		return prefs.getBoolean(inputHouseInfoKey, true);
	}

	public void setPayRent(boolean b) {
		editor.putBoolean(payRentKey, b);
		editor.commit();
	}

	public boolean isPayRent() {
		return prefs.getBoolean(payRentKey, true);
	}

	public void setSaveHouse(boolean b) {
		editor.putBoolean(saveHouseKey, b);
		editor.commit();
	}

	/**
	 * AddCreateHouseAct reads this flag to decide whether to show the save-house overlay, so it
	 * stays true on a fresh install.
	 */
	public boolean isSaveHouse() {
		return prefs.getBoolean(saveHouseKey, true);
	}

	public void setRememberId(boolean b) {
		editor.putBoolean(rememberIdKey, b);
		editor.commit();
	}

	public boolean isRememberId() {
		return prefs.getBoolean(rememberIdKey, true);
	}

	public void setInputHouseId(boolean b) {
		editor.putBoolean(inputHouseIdKey, b);
		editor.commit();
	}

	public boolean isInputHouseId() {
		return prefs.getBoolean(inputHouseIdKey, true);
	}

}

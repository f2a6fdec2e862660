package com.app.core;

import android.content.Context;

import com.calveto.UserInfoPrefs;
import com.zalravel.model.TenantResult;

public final class UserSession {
	private static String userId="-1";
	private static String telephone;
	private static String realName;
	private static String bankInfo;
	private static String creditCardNo;
	private static String email;
	private static String address;
	private static String idCardNo;

	private static String dataDir;

	private static boolean landlordMode =true;

	public static String getDataDir() {
		return dataDir;
	}

	public static boolean isLoggingEnabled() {
		return landlordMode;
	}

	public static String getUserId() {
		return userId;
	}
	
	public static String getTenantId(){
		return telephone;
	}
	 
	public static String getOwnerId(){
		return realName;
	}

	public static String getBankInfo() {
		return bankInfo;
	}

	public static String getAddressInfo() {
		return creditCardNo;
	}

	public static String getContactInfo() {
		return email;
	}

	public static String getEmailInfo() {
		return address;
	}


	public static String getExtraInfo() {
		return idCardNo;
	}

	public static void setOwnerId(String realName) {
		UserSession.realName = realName;
	}

	public static void setTenantId(String telephone) {
		UserSession.telephone = telephone;
	}

	public static void setBankInfo(String bankInfo) {
		UserSession.bankInfo = bankInfo;
	}

	public static void setAddressInfo(String creditCardNo) {
		UserSession.creditCardNo = creditCardNo;
	}

	public static void setContactInfo(String email) {
		UserSession.email = email;
	}

	public static void setEmailInfo(String address) {
		UserSession.address = address;
	}

	public static void setExtraInfo(String idCardNo) {
		UserSession.idCardNo = idCardNo;
	}

	public static void setLoggingEnabled(boolean landlordMode) {
		UserSession.landlordMode = landlordMode;
	}

	public static void setDataDir(String dataDir) {
		UserSession.dataDir = dataDir;
	}

	
	public static boolean isLoggedOut(){
		return userId.equals("-1");
	}
	
	public static boolean isLoggedIn(){
		return !isLoggedOut();
	}

	public static void clearSession(){
		userId="-1";
		telephone="";
		realName = "";
		bankInfo = "";
		creditCardNo = "";
		email = "";
		address = "";
		idCardNo = "";
	}

	public static void saveSession(Context context, TenantResult tenantResult){
		String userId=tenantResult.getCode();
		String telephone=tenantResult.getType();
		String realName=tenantResult.getName();
		String bankInfo=tenantResult.getArea();
		String creditCardNo=tenantResult.getOwner();
		String email=tenantResult.getAddress();
		String address=tenantResult.getContact();
		String idCardNo=tenantResult.getDeposit();
		UserSession.userId=userId;
		UserSession.telephone=telephone;
		UserSession.realName = realName;
		UserSession.bankInfo = bankInfo;
		UserSession.creditCardNo = creditCardNo;
		UserSession.email = email;
		UserSession.address = address;
		UserSession.idCardNo=idCardNo;
		new UserInfoPrefs(context,userId,telephone,realName, bankInfo, creditCardNo, email, address, idCardNo);
	}
}

package com.app.core;

import android.content.Context;

import com.calveto.UserInfoPrefs;
import com.zalravel.model.TenantResult;

public final class UserSession {
	private static String userId="-1";
	private static String tenantId;
	private static String ownerId;
	private static String bankInfo;
	private static String addressInfo;
	private static String contactInfo;
	private static String emailInfo;
	private static String extraInfo;

	private static String dataDir;

	private static boolean loggingEnabled =true;

	public static String getDataDir() {
		return dataDir;
	}

	public static boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	public static String getUserId() {
		return userId;
	}
	
	public static String getTenantId(){
		return tenantId;
	}
	 
	public static String getOwnerId(){
		return ownerId;
	}

	public static String getBankInfo() {
		return bankInfo;
	}

	public static String getAddressInfo() {
		return addressInfo;
	}

	public static String getContactInfo() {
		return contactInfo;
	}

	public static String getEmailInfo() {
		return emailInfo;
	}


	public static String getExtraInfo() {
		return extraInfo;
	}

	public static void setOwnerId(String ownerId) {
		UserSession.ownerId = ownerId;
	}

	public static void setTenantId(String tenantId) {
		UserSession.tenantId = tenantId;
	}

	public static void setBankInfo(String bankInfo) {
		UserSession.bankInfo = bankInfo;
	}

	public static void setAddressInfo(String addressInfo) {
		UserSession.addressInfo = addressInfo;
	}

	public static void setContactInfo(String contactInfo) {
		UserSession.contactInfo = contactInfo;
	}

	public static void setEmailInfo(String emailInfo) {
		UserSession.emailInfo = emailInfo;
	}

	public static void setExtraInfo(String extraInfo) {
		UserSession.extraInfo = extraInfo;
	}

	public static void setLoggingEnabled(boolean loggingEnabled) {
		UserSession.loggingEnabled = loggingEnabled;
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
		tenantId="";
		ownerId = "";
		bankInfo = "";
		addressInfo = "";
		contactInfo = "";
		emailInfo = "";
		extraInfo = "";
	}

	public static void saveSession(Context context, TenantResult tenantResult){
		String userId=tenantResult.getCode();
		String tenantId=tenantResult.getType();
		String ownerId=tenantResult.getName();
		String bankInfo=tenantResult.getArea();
		String addressInfo=tenantResult.getOwner();
		String contactInfo=tenantResult.getAddress();
		String emailInfo=tenantResult.getContact();
		String extraInfo=tenantResult.getDeposit();
		UserSession.userId=userId;
		UserSession.tenantId=tenantId;
		UserSession.ownerId = ownerId;
		UserSession.bankInfo = bankInfo;
		UserSession.addressInfo = addressInfo;
		UserSession.contactInfo = contactInfo;
		UserSession.emailInfo = emailInfo;
		UserSession.extraInfo=extraInfo;
		new UserInfoPrefs(context,userId,tenantId,ownerId, bankInfo, addressInfo, contactInfo, emailInfo, extraInfo);
	}
}

/*
 * Holds the signed-in user's profile and the app mode in static fields shared across the process.
 * saveSession copies a login result into the fields and into UserInfoPrefs, and clearSession
 * resets them. The "-1" userId marks the logged-out state that isLoggedIn and isLoggedOut test.
 */
package com.app.core;

import android.content.Context;

import com.calveto.UserInfoPrefs;
import com.zalravel.model.TenantResult;

public final class UserSession {
	/**
	 * "-1" is the logged-out marker; isLoggedOut compares against it, so the initial state reads
	 * as logged out.
	 */
	private static String userId="-1";
	private static String telephone;
	private static String realName;
	private static String bankCardNo;
	private static String creditCardNo;
	private static String email;
	private static String address;
	private static String idCardNo;

	/**
	 * Must be set through setDataDir before DataPaths is first loaded, since DataPaths reads it
	 * once into a constant.
	 */
	private static String dataDir;

	private static boolean landlordMode =true;

	public static String getDataDir() {
		return dataDir;
	}

	public static boolean isLandlordMode() {
		return landlordMode;
	}

	public static String getUserId() {
		return userId;
	}
	
	public static String getTelephone(){
		return telephone;
	}
	 
	public static String getRealName(){
		return realName;
	}

	public static String getBankCardNo() {
		return bankCardNo;
	}

	public static String getCreditCardNo() {
		return creditCardNo;
	}

	public static String getEmail() {
		return email;
	}

	public static String getAddress() {
		return address;
	}


	public static String getIdCardNo() {
		return idCardNo;
	}

	public static void setRealName(String realName) {
		UserSession.realName = realName;
	}

	public static void setTelephone(String telephone) {
		UserSession.telephone = telephone;
	}

	public static void setBankCardNo(String bankCardNo) {
		UserSession.bankCardNo = bankCardNo;
	}

	public static void setCreditCardNo(String creditCardNo) {
		UserSession.creditCardNo = creditCardNo;
	}

	public static void setEmail(String email) {
		UserSession.email = email;
	}

	public static void setAddress(String address) {
		UserSession.address = address;
	}

	public static void setIdCardNo(String idCardNo) {
		UserSession.idCardNo = idCardNo;
	}

	public static void setLandlordMode(boolean landlordMode) {
		UserSession.landlordMode = landlordMode;
	}

	public static void setDataDir(String dataDir) {
		UserSession.dataDir = dataDir;
	}

	
	public static boolean isLoggedOut(){
		// A null userId stored by saveSession would make this call throw NullPointerException.
		return userId.equals("-1");
	}
	
	public static boolean isLoggedIn(){
		return !isLoggedOut();
	}

	/**
	 * Resets userId to the logged-out marker and the other fields to empty strings rather than
	 * null; landlordMode and dataDir keep their values.
	 */
	public static void clearSession(){
		userId="-1";
		telephone="";
		realName = "";
		bankCardNo = "";
		creditCardNo = "";
		email = "";
		address = "";
		idCardNo = "";
	}

	public static void saveSession(Context context, TenantResult tenantResult){
		String userId=tenantResult.getUserId();
		String telephone=tenantResult.getTelephone();
		String realName=tenantResult.getName();
		String bankCardNo=tenantResult.getBankCardNo();
		String creditCardNo=tenantResult.getCreditCardNo();
		String email=tenantResult.getEmail();
		String address=tenantResult.getAddress();
		String idCardNo=tenantResult.getIdCardNo();
		UserSession.userId=userId;
		UserSession.telephone=telephone;
		UserSession.realName = realName;
		UserSession.bankCardNo = bankCardNo;
		UserSession.creditCardNo = creditCardNo;
		UserSession.email = email;
		UserSession.address = address;
		UserSession.idCardNo=idCardNo;
		// Passes the same values to UserInfoPrefs; the instance is not kept, so only the
		// constructor's effects remain.
		new UserInfoPrefs(context,userId,telephone,realName, bankCardNo, creditCardNo, email, address, idCardNo);
	}
}

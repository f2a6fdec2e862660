/*
 * Covers the login, registration, password and profile screens against a StandInServer restarted
 * for each test. Small helpers build activities, type text, read string resources and started
 * class names; clickForToast clears old toasts and waits for a new one, so it works for local
 * checks and for replies that arrive later. serverProfile logs in over HTTP with the uppercase MD5
 * of a password, the form LoginPrefs stores, to read what the server really saved. Most tests
 * first show that bad input only produces a toast and no server hit, then send one valid request
 * and check both UserSession and the server.
 */
package com.beldatec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.util.Md5Util;
import com.beldatec.main.EntLandlordAct;
import com.beldatec.main.EntTenantAct;
import com.beldatec.main.HomeAct;
import com.beldatec.main.WelcomeAct;
import com.beldatec.record.HouseTenantListAct;
import com.calveto.LoginPrefs;
import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.model.TenantResult;
import com.zalravel.net.ResponseParser2;
import com.zalravel.standin.StandInServer;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private static final String PHONE = "13800000001";
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	private static String text(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	private static String started(Activity act) {
		// getNextStartedActivity takes the intent off the queue, so each call reads the intent of
		// the latest click; if nothing was started the result is null and getComponent throws.
		return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
	}

	/** Clicks, and waits for the reply's toast when the click sends a request. */
	private static String clickForToast(Activity act, int id) {
		// Without the reset, a toast left from an earlier step would satisfy the wait at once.
		ShadowToast.reset();
		act.findViewById(id).performClick();
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private TenantResult serverProfile(String password) throws Exception {
		// The password is sent as uppercase MD5 hex, the same value the login test later expects
		// in LoginPrefs.
		return ResponseParser2.parseProfile(StandIn.post(server, "action/login.do", "username", PHONE, "password",
				Md5Util.md5(password).toUpperCase(), "version", "1.0"));
	}

	@Test
	public void requestReachesTheScreenAndServerDownShowsTheNetError() throws Exception {
		StandIn.loggedIn(server, PHONE, "张三", "");
		// Binding the email through updateProfile gives the reset request an account to find.
		StandIn.post(server, "action/updateProfile.do", "id", UserSession.getUserId(), "email", "zs@example.com");
		ForgetPwdAct act = open(ForgetPwdAct.class, new Intent());
		type(act, R.id.edit_email, "zs@example.com");
		assertEquals("新密码已发送到您的邮箱", clickForToast(act, R.id.btn_find_pwd));
		// A successful reset also clears the email field.
		assertEquals("", ((EditText) act.findViewById(R.id.edit_email)).getText().toString());

		type(act, R.id.edit_email, "nobody@example.com");
		assertEquals("该邮箱未绑定任何账号", clickForToast(act, R.id.btn_find_pwd));
		// With the server stopped, the request fails on the network and the screen shows
		// net_error_01; a new server is started so that tearDown has a running one to stop.
		server.stop();
		assertEquals(text(R.string.net_error_01), clickForToast(act, R.id.btn_find_pwd));
		server = StandIn.start();
	}

	@Test
	public void forgotPasswordChecksTheAddressFirst() {
		ForgetPwdAct act = open(ForgetPwdAct.class, new Intent());
		act.findViewById(R.id.btn_find_pwd).performClick();
		assertEquals(text(R.string.msg_email_empty), ShadowToast.getTextOfLatestToast());
		type(act, R.id.edit_email, "not-an-address");
		act.findViewById(R.id.btn_find_pwd).performClick();
		assertEquals(text(R.string.msg_email_invalid), ShadowToast.getTextOfLatestToast());
		// Both format checks run locally, so resetPassword is never called.
		assertEquals(0, server.hits("action/resetPassword.do"));
	}

	@Test
	public void startLogsInSilentlyWithTheSavedCredentialsOnly() {
		StandIn.loggedIn(server, PHONE, "张三", "");
		// clearSession leaves the saved LoginPrefs in place, so WelcomeAct can log in again
		// silently with them.
		UserSession.clearSession();
		open(WelcomeAct.class, new Intent());
		StandIn.waitFor(UserSession::isLoggedIn);
		assertEquals(PHONE, UserSession.getTelephone());

		UserSession.clearSession();
		// With a wrong saved password, the second silent login (the second login.do hit) is
		// refused; settle lets the reply be handled before the session is checked.
		new LoginPrefs(RuntimeEnvironment.getApplication()).setPassword("WRONG");
		open(WelcomeAct.class, new Intent());
		StandIn.waitFor(() -> server.hits("action/login.do") == 2);
		StandIn.settle();
		assertTrue(UserSession.isLoggedOut());
	}

	@Test
	public void loginFromHomeReturnsTheRequestCodeAndHomeOpensThatList() {
		server.addUser(PHONE, "secret1", "张三", "");
		HomeAct home = open(HomeAct.class, new Intent());
		home.findViewById(R.id.home_landlord).performClick();
		// While logged out, the landlord entry starts LoginAct for a result; home opens
		// EntLandlordAct for result code 13 and EntTenantAct for result code 14.
		ShadowActivity.IntentForResult forLogin = shadowOf(home).getNextStartedActivityForResult();
		LoginAct login = open(LoginAct.class, forLogin.intent);
		type(login, R.id.edit_user_name, PHONE);
		type(login, R.id.edit_pwd, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		StandIn.waitFor(login::isFinishing);

		assertEquals("张三", UserSession.getRealName());
		LoginPrefs prefs = new LoginPrefs(RuntimeEnvironment.getApplication());
		assertEquals(PHONE, prefs.getUserName());
		assertEquals(Md5Util.md5("secret1").toUpperCase(), prefs.getPassword());
		// LoginAct returns 13 when it was opened from the landlord entry.
		assertEquals(13, shadowOf(login).getResultCode());
		shadowOf(home).receiveResult(forLogin.intent, 13, new Intent());
		assertEquals(EntLandlordAct.class.getName(), started(home));
		shadowOf(home).receiveResult(forLogin.intent, 14, new Intent());
		assertEquals(EntTenantAct.class.getName(), started(home));
	}

	@Test
	public void loginChecksSendNothingAndAWrongPasswordIsRefused() {
		server.addUser(PHONE, "secret1", "张三", "");
		LoginAct login = open(LoginAct.class, new Intent());
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(text(R.string.msg_user_name_empty), ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_user_name, PHONE);
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(text(R.string.msg_password_empty), ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_pwd, "12345");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(text(R.string.msg_password_validate), ShadowToast.getTextOfLatestToast());
		// None of the three local checks leaves a dialog showing or reaches login.do.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, server.hits("action/login.do"));

		type(login, R.id.edit_pwd, "secret2");
		assertEquals("用户名或密码错误", clickForToast(login, R.id.btn_login));
		assertFalse(login.isFinishing());
		assertTrue(UserSession.isLoggedOut());
	}

	/**
	 * Appends the message to a fixed header as UTF-16BE bytes with a one-byte length before it; a
	 * 10-character body gives 20 bytes and length 20, and since write(int) keeps only the low
	 * eight bits, bodies over 255 bytes would not fit.
	 */
	private static byte[] smsPdu(String body) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0x00, 0x04, 0x0B, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, (byte) 0xF0, 0x00,
				0x08, 0x62, 0x21, 0x51, 0x21, 0x43, 0x00, 0x00 });
		byte[] text = body.getBytes("UTF-16BE");
		pdu.write(text.length);
		pdu.write(text);
		return pdu.toByteArray();
	}

	@Test
	public void registerWithTheSmsCodeTheServerSent() throws Exception {
		RegistAct act = open(RegistAct.class, new Intent());
		type(act, R.id.edit_phone_num, PHONE);
		assertEquals(text(R.string.send_code_success), clickForToast(act, R.id.btn_get_verify_code));
		Button getCode = (Button) act.findViewById(R.id.btn_get_verify_code);
		// After a successful send the button is disabled and shows a countdown ending in
		// second_again.
		assertFalse(getCode.isClickable());
		assertTrue(getCode.getText().toString().endsWith(text(R.string.second_again)));

		// The broadcast carries the server's last SMS as a PDU; RegistAct picks it up and fills in
		// the six-digit code, which has to occur in the SMS text.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { smsPdu(server.lastSms(PHONE)) });
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		StandIn.waitFor(() -> ((EditText) act.findViewById(R.id.edit_verify_code)).length() == 6);
		assertTrue(server.lastSms(PHONE).contains(((EditText) act.findViewById(R.id.edit_verify_code)).getText()));

		type(act, R.id.edit_pwd, "secret1");
		type(act, R.id.edit_pwd_sure, "secret1");
		act.findViewById(R.id.btn_register).performClick();
		StandIn.waitFor(act::isFinishing);
		assertEquals(PHONE, UserSession.getTelephone());
		assertTrue(UserSession.isLoggedIn());
		assertEquals(PHONE, serverProfile("secret1").getTelephone());
	}

	@Test
	public void registerChecksInOrderAndAWrongCodeIsRefused() {
		RegistAct act = open(RegistAct.class, new Intent());
		act.findViewById(R.id.btn_get_verify_code).performClick();
		assertEquals(text(R.string.msg_phone_number_empty), ShadowToast.getTextOfLatestToast());
		type(act, R.id.edit_phone_num, "2380000000");
		act.findViewById(R.id.btn_get_verify_code).performClick();
		assertEquals(text(R.string.msg_phone_number_invalid), ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.hits("sms/send.do"));

		type(act, R.id.edit_phone_num, "");
		// Each pair is a field and the toast shown while that field is wrong; after each refusal
		// the field must have focus, and fixes[i] moves on to the next check. For example, the
		// first fix "2380000000" is not empty but invalid, which brings up the second row.
		int[][] steps = { { R.id.edit_phone_num, R.string.msg_phone_number_empty },
				{ R.id.edit_phone_num, R.string.msg_phone_number_invalid },
				{ R.id.edit_verify_code, R.string.validation_message_verifycode_empty },
				{ R.id.edit_pwd, R.string.msg_password_empty }, { R.id.edit_pwd, R.string.msg_password_validate },
				{ R.id.edit_pwd_sure, R.string.msg_pwd_not_equals_sure } };
		String[] fixes = { "2380000000", PHONE, "000000", "12345", "secret1", "secret1" };
		for (int i = 0; i < steps.length; i++) {
			act.findViewById(R.id.btn_register).performClick();
			assertEquals(text(steps[i][1]), ShadowToast.getTextOfLatestToast());
			assertTrue(act.findViewById(steps[i][0]).isFocused());
			type(act, steps[i][0], fixes[i]);
		}
		assertEquals(0, server.hits("action/register.do"));
		// With every local check passed, the code "000000" reaches the server, which refuses it,
		// and the user stays logged out.
		assertEquals("验证码错误", clickForToast(act, R.id.btn_register));
		assertTrue(UserSession.isLoggedOut());
	}

	@Test
	public void changePasswordNeedsTheOldOneAndThenOnlyTheNewOneLogsIn() throws Exception {
		StandIn.loggedIn(server, PHONE, "张三", "");
		ChangePwdAct act = open(ChangePwdAct.class, new Intent());
		int[] messages = { R.string.msg_pwd_old_empty, R.string.msg_pwd_new_empty, R.string.msg_pwd_new_min_6,
				R.string.msg_pwd_sure_empty, R.string.msg_pwd_new_not_equals_sure };
		int[] fields = { R.id.edit_pwd_old, R.id.edit_pwd_new, R.id.edit_pwd_new, R.id.edit_pwd_sure, R.id.edit_pwd_sure };
		// Each fix triggers the next message: a new password of "12345" is under six characters,
		// and "other9" does not match "secret9".
		String[] fixes = { "999999", "12345", "secret9", "other9", "secret9" };
		for (int i = 0; i < messages.length; i++) {
			act.findViewById(R.id.btn_confirm).performClick();
			assertEquals(text(messages[i]), ShadowToast.getTextOfLatestToast());
			type(act, fields[i], fixes[i]);
		}
		assertEquals(0, server.hits("action/changePassword.do"));
		// The old password "999999" passes the local checks but is refused by the server;
		// StandIn.loggedIn's user logs in with "123456", as the next step and serverProfile rely
		// on.
		assertEquals("原密码错误", clickForToast(act, R.id.btn_confirm));

		type(act, R.id.edit_pwd_old, "123456");
		act.findViewById(R.id.btn_confirm).performClick();
		StandIn.waitFor(act::isFinishing);
		// After the change, LoginPrefs holds the new hash, and the server accepts only the new
		// password.
		assertEquals(Md5Util.md5("secret9").toUpperCase(), new LoginPrefs(RuntimeEnvironment.getApplication()).getPassword());
		assertTrue(serverProfile("secret9").isSuccess());
		assertTrue(serverProfile("123456").isError());
	}

	@Test
	public void userCenterShowsThePanelOfTheLoginStateAndOpensEachEntry() {
		UserCenterAct out = open(UserCenterAct.class, new Intent());
		assertEquals(View.VISIBLE, out.findViewById(R.id.lay_not_login).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.lay_is_login).getVisibility());
		out.findViewById(R.id.btn_login).performClick();
		// While logged out, the login button uses request code 11 and the header button uses 12.
		assertEquals(11, shadowOf(out).getNextStartedActivityForResult().requestCode);
		out.findViewById(R.id.btn_header_right).performClick();
		assertEquals(12, shadowOf(out).getNextStartedActivityForResult().requestCode);

		StandIn.loggedIn(server, PHONE, "张三", "");
		UserSession.setLandlordMode(false);
		UserCenterAct in = open(UserCenterAct.class, new Intent());
		assertEquals(View.VISIBLE, in.findViewById(R.id.lay_is_login).getVisibility());
		assertEquals("138****0001", ((TextView) in.findViewById(R.id.txt_telephone)).getText().toString());
		int[] entries = { R.id.lay_bank_card, R.id.lay_user_info, R.id.lay_record_list, R.id.lay_query,
				R.id.btn_header_right };
		// screens is parallel to entries: clicking entries[i] must start screens[i].
		Class<?>[] screens = { BankCardChangeAct.class, UserInfoAct.class, HouseTenantListAct.class,
				QueryEvaluateInputAct.class, UserSettingAct.class };
		for (int i = 0; i < entries.length; i++) {
			in.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), started(in));
		}
	}

	@Test
	public void userInfoSavesTheSentFieldsAndKeepsTheOthers() throws Exception {
		StandIn.loggedIn(server, PHONE, "张三", "");
		StandIn.post(server, "action/updateProfile.do", "id", UserSession.getUserId(), "email", "zs@example.com");
		UserSession.setLandlordMode(false);
		UserInfoAct act = open(UserInfoAct.class, new Intent());
		type(act, R.id.edit_name, "李四");
		// An 18-character id ending in X is accepted.
		type(act, R.id.edit_id_card_no, "11010519491231002X");
		type(act, R.id.edit_address, "北京市朝阳区1号");
		act.findViewById(R.id.user_info_save).performClick();
		StandIn.waitFor(act::isFinishing);

		assertEquals("李四", UserSession.getRealName());
		assertEquals("11010519491231002X", UserSession.getIdCardNo());
		assertEquals("北京市朝阳区1号", UserSession.getAddress());
		TenantResult profile = serverProfile("123456");
		assertEquals("李四", profile.getName());
		assertEquals("11010519491231002X", profile.getIdCardNo());
		// The email bound before the edit is kept, because the save only changes the fields it
		// sends.
		assertEquals("zs@example.com", profile.getEmail());
	}

	@Test
	public void userInfoChecksNameAndIdCard() {
		StandIn.loggedIn(server, PHONE, "", "");
		UserInfoAct act = open(UserInfoAct.class, new Intent());
		// A one-character name is refused with the same msg_name_empty toast as an empty one.
		type(act, R.id.edit_name, "李");
		act.findViewById(R.id.user_info_save).performClick();
		assertEquals(text(R.string.msg_name_empty), ShadowToast.getTextOfLatestToast());
		type(act, R.id.edit_name, "李四");
		// Sixteen digits fail; the next try has the same first seventeen characters as the
		// accepted id but ends in 1 instead of X, and it is refused too.
		type(act, R.id.edit_id_card_no, "1101051949123100");
		act.findViewById(R.id.user_info_save).performClick();
		assertEquals(text(R.string.msg_id_card_no_error), ShadowToast.getTextOfLatestToast());
		// The reset makes the second assertion depend on a new toast, since both refusals show the
		// same text.
		ShadowToast.reset();
		type(act, R.id.edit_id_card_no, "110105194912310021");
		act.findViewById(R.id.user_info_save).performClick();
		assertEquals(text(R.string.msg_id_card_no_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.hits("action/updateProfile.do"));
	}

	@Test
	public void changeEmailAndChangeAddressCheckThenSave() throws Exception {
		StandIn.loggedIn(server, PHONE, "张三", "");
		ChangeEmailAct email = open(ChangeEmailAct.class, new Intent());
		email.findViewById(R.id.btn_confirm).performClick();
		assertEquals(text(R.string.msg_email_empty), ShadowToast.getTextOfLatestToast());
		type(email, R.id.edit_email, "zs@");
		email.findViewById(R.id.btn_confirm).performClick();
		assertEquals(text(R.string.msg_email_invalid), ShadowToast.getTextOfLatestToast());
		type(email, R.id.edit_email, "zs@example.com");
		email.findViewById(R.id.btn_confirm).performClick();
		StandIn.waitFor(email::isFinishing);
		assertEquals("zs@example.com", UserSession.getEmail());

		Navigator.openChangeAddress(email);
		ChangeAddressAct address = open(ChangeAddressAct.class, shadowOf(email).getNextStartedActivity());
		// ChangeAddressAct pre-fills the phone field with the session's number.
		assertEquals(PHONE, ((EditText) address.findViewById(R.id.edit_phone)).getText().toString());
		int[] fields = { R.id.edit_name, R.id.edit_phone, R.id.edit_addr };
		int[] messages = { R.string.msg_name_empty, R.string.msg_phone_number_empty, R.string.msg_address_empty };
		// Name and phone are cleared so that the checks fire in their order: name, then phone,
		// then address.
		type(address, R.id.edit_name, "");
		type(address, R.id.edit_phone, "");
		for (int i = 0; i < fields.length; i++) {
			address.findViewById(R.id.btn_confirm).performClick();
			assertEquals(text(messages[i]), ShadowToast.getTextOfLatestToast());
			type(address, fields[i], i == 0 ? "王五" : i == 1 ? PHONE : "上海市浦东新区2号");
		}
		address.findViewById(R.id.btn_confirm).performClick();
		StandIn.waitFor(address::isFinishing);
		assertEquals("王五", UserSession.getRealName());
		assertEquals("上海市浦东新区2号", UserSession.getAddress());
		TenantResult profile = serverProfile("123456");
		assertEquals("zs@example.com", profile.getEmail());
		assertEquals("上海市浦东新区2号", profile.getAddress());
	}

	@Test
	public void logoutClearsEverythingAndTheNextStartStaysLoggedOut() {
		StandIn.loggedIn(server, PHONE, "张三", "");
		HomeAct home = open(HomeAct.class, new Intent());
		UserSettingAct settings = open(UserSettingAct.class, new Intent());
		settings.findViewById(R.id.btn_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

		assertTrue(settings.isFinishing());
		assertFalse(home.isFinishing());
		assertTrue(UserSession.isLoggedOut());
		assertEquals("", new LoginPrefs(RuntimeEnvironment.getApplication()).getUserName());
		// Logout clears the saved user name and writes "-1" as the id in the user_info
		// preferences.
		assertEquals("-1", RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).getString("id", null));
		open(WelcomeAct.class, new Intent());
		// A later start still sends one login request, and once it has been handled the session
		// stays logged out.
		StandIn.waitFor(() -> server.hits("action/login.do") == 1);
		StandIn.settle();
		assertTrue(UserSession.isLoggedOut());
	}
}

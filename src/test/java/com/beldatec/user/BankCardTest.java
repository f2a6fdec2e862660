/*
 * Drives the bank-card add and change screens under Robolectric against a local StandInServer.
 * Each test starts that server with a logged-in user and stops it afterwards. Helpers open a
 * screen with a title extra, fake the bank picker's reply, type into fields and capture the toast
 * that a click raises. The tests check the order in which input is validated, that refused input
 * never reaches the bind or change endpoints, and what UserSession holds after success. The add
 * flow also runs with landlord mode off, where the stored login password decides whether the card
 * is kept.
 */
package com.beldatec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.core.UserSession;
import com.base.util.Md5Util;
import com.calveto.LoginPrefs;
import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
	/**
	 * Passes the screens' card checks. The same digits ending in 7 instead of 8 are refused, so
	 * tests that need a good number reuse this one.
	 */
	private static final String CARD = "6222021234567890128";
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// start() clears UserSession and turns landlord mode on, so each test begins as a
		// landlord; a test that needs a tenant switches it off itself.
		server = StandIn.start();
		// The user's password is 123456, which loggedIn also stores in LoginPrefs as an upper-case
		// MD5 hash.
		StandIn.loggedIn(server, "13800000001", "张三", "");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * setup() runs create, start and resume, so the views exist and are filled before the test
	 * touches them.
	 */
	private static <T extends Activity> T open(Class<T> type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("title", "银行卡");
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Clicks the bank field so the screen starts its picker for a result, then hands back a
	 * made-up choice. code is passed as the result code: the real picker replies with 19 (see the
	 * first test), and the change screen is given 20.
	 */
	private static void chooseBank(Activity act, int typeView, int code) {
		act.findViewById(typeView).performClick();
		Intent bank = new Intent().putExtra("bankName", "招商银行").putExtra("bankValue", "CMB").putExtra("bankType", "1");
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, code, bank);
	}

	private static void type(Activity act, int field, String text) {
		((EditText) act.findViewById(field)).setText(text);
	}

	/**
	 * Resets the toast record first, so a click that shows no toast returns null instead of an
	 * earlier message.
	 */
	private static String toastAfter(Activity act, int button) {
		ShadowToast.reset();
		act.findViewById(button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void landlordBindsACardOfABankFromTheServersList() {
		BankCardAddAct add = open(BankCardAddAct.class);
		assertEquals("张三", ((EditText) add.findViewById(R.id.edit_user_name)).getText().toString());
		// The bank field starts the bank list for a result with request code 19.
		add.findViewById(R.id.txt_card_type).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(19, pick.requestCode);

		// The picker is built from the exact intent the add screen started, so it sees whatever
		// extras the add screen put there.
		BankCardTypeListAct banks = Robolectric.buildActivity(BankCardTypeListAct.class, pick.intent).setup().get();
		ListView list = banks.findViewById(R.id.bank_type_listview);
		// The bank list arrives from the server on a worker thread; waitFor pumps the main looper
		// until the adapter is set.
		StandIn.waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, 1, 1);
		assertEquals(19, shadowOf(banks).getResultCode());
		// Forwarding the picker's result intent stands in for the round trip that
		// startActivityForResult makes in a running app.
		shadowOf(add).receiveResult(pick.intent, 19, shadowOf(banks).getResultIntent());
		assertEquals("中国建设银行", ((TextView) add.findViewById(R.id.txt_card_type)).getText().toString());

		type(add, R.id.edit_card_no, CARD);
		add.findViewById(R.id.btn_next_step).performClick();
		// Binding is asynchronous. The screen finishes with result code 100 once the reply
		// arrives, and the number is then kept in UserSession.
		StandIn.waitFor(add::isFinishing);
		assertEquals(100, shadowOf(add).getResultCode());
		assertEquals(CARD, UserSession.getBankCardNo());
	}

	@Test
	public void addRefusesBadInputAndTheTenantsWrongPassword() {
		BankCardAddAct add = open(BankCardAddAct.class);
		// Fields are emptied or filled one at a time, so each click reaches the next check in
		// order: name, bank, number, then number validity.
		type(add, R.id.edit_user_name, "");
		assertEquals("请输入持卡人姓名", toastAfter(add, R.id.btn_next_step));
		type(add, R.id.edit_user_name, "张三");
		assertEquals("请选择开户银行", toastAfter(add, R.id.btn_next_step));
		chooseBank(add, R.id.txt_card_type, 19);
		assertEquals("请输入银行卡号", toastAfter(add, R.id.btn_next_step));
		// A 15-digit number is refused here, and then a 19-digit number that differs from CARD
		// only in its last digit; neither sends a request.
		type(add, R.id.edit_card_no, "622202123456789");
		assertEquals("银行卡号有误", toastAfter(add, R.id.btn_next_step));
		type(add, R.id.edit_card_no, "6222021234567890127");
		assertEquals("银行卡号有误", toastAfter(add, R.id.btn_next_step));
		assertEquals(0, server.hits("action/bind_card.do"));

		// With landlord mode off, the password stored in LoginPrefs decides the outcome. The hash
		// of 654321 is refused, and restoring the hash of 123456 lets the screen finish.
		UserSession.setLandlordMode(false);
		LoginPrefs prefs = new LoginPrefs(RuntimeEnvironment.getApplication());
		prefs.setPassword(Md5Util.md5("654321").toUpperCase());
		// A fresh screen starts with the user's name already filled in, so only the bank and the
		// number need setting.
		add = open(BankCardAddAct.class);
		chooseBank(add, R.id.txt_card_type, 19);
		type(add, R.id.edit_card_no, CARD);
		add.findViewById(R.id.btn_next_step).performClick();
		StandIn.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
		prefs.setPassword(Md5Util.md5("123456").toUpperCase());
		add.findViewById(R.id.btn_next_step).performClick();
		StandIn.waitFor(add::isFinishing);
		// As a tenant, the number lands in UserSession's credit-card slot, and bind_card.do is
		// still never called.
		assertEquals(CARD, UserSession.getCreditCardNo());
		assertEquals(0, server.hits("action/bind_card.do"));
	}

	@Test
	public void landlordChangesTheCardWithTheLoginPassword() {
		// With a saved number, the change screen opens read-only with the number masked. The first
		// four and last four digits are kept, and the 11 between become asterisks (4 + 11 + 4 = 19
		// digits).
		UserSession.setBankCardNo(CARD);
		BankCardChangeAct change = open(BankCardChangeAct.class);
		TextView header = change.findViewById(R.id.txt_header_right);
		EditText card = change.findViewById(R.id.edit_card_no);
		assertEquals("6222***********0128", card.getText().toString());
		assertFalse(card.isEnabled());
		assertEquals("修改", header.getText().toString());

		// The header button toggles. The first click unlocks the number field, clears it and shows
		// the password row; the next click saves.
		header.performClick();
		assertEquals("保存", header.getText().toString());
		assertTrue(card.isEnabled());
		assertEquals("", card.getText().toString());
		assertEquals(View.VISIBLE, change.findViewById(R.id.lay_pwd).getVisibility());
		chooseBank(change, R.id.txt_bank_type, 20);
		type(change, R.id.edit_card_no, "6217000000000006");
		// The typed password must match the server user's 123456 for the change to succeed.
		type(change, R.id.edit_pwd, "123456");
		header.performClick();
		StandIn.waitFor(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("6217000000000006", UserSession.getBankCardNo());
	}

	@Test
	public void changeRefusesBadInputAndAWrongPassword() {
		// With no saved number, the screen opens straight into edit mode with the bank row shown.
		BankCardChangeAct change = open(BankCardChangeAct.class);
		assertEquals("保存", ((TextView) change.findViewById(R.id.txt_header_right)).getText().toString());
		assertEquals(View.VISIBLE, change.findViewById(R.id.txt_bank_type).getVisibility());
		type(change, R.id.edit_name, "");
		assertEquals("请输入持卡人姓名", toastAfter(change, R.id.txt_header_right));
		type(change, R.id.edit_name, "张三");
		assertEquals("请选择开户银行", toastAfter(change, R.id.txt_header_right));
		chooseBank(change, R.id.txt_bank_type, 20);
		assertEquals("请输入银行卡号", toastAfter(change, R.id.txt_header_right));
		type(change, R.id.edit_card_no, "6222021234567890127");
		assertEquals("银行卡号有误", toastAfter(change, R.id.txt_header_right));
		type(change, R.id.edit_card_no, CARD);
		// The password is checked after the card: empty first, then shorter than six characters,
		// so 12345 is refused before any request.
		assertEquals("请输入登录密码", toastAfter(change, R.id.txt_header_right));
		type(change, R.id.edit_pwd, "12345");
		assertEquals("密码长度不能少于6位", toastAfter(change, R.id.txt_header_right));
		assertEquals(0, server.hits("action/changeAccount.do"));

		// A six-character wrong password passes the screen's own checks and is refused by the
		// reply. The screen stays open and no card number is saved.
		type(change, R.id.edit_pwd, "654321");
		change.findViewById(R.id.txt_header_right).performClick();
		StandIn.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
		assertEquals("", UserSession.getBankCardNo());
	}
}

/*
 * Drives the tenant rent-payment flow end to end under Robolectric, against a StandInServer
 * started fresh for each test. setUp registers a landlord, logs a tenant in with landlord mode off
 * and rents one house to that tenant at 1500, so the first row of the tenant list is that house.
 * The helpers must run in a fixed order: tenantRow builds EntTenantAct and stores it in ent,
 * payDialog clicks that row's pay button, and openPay picks the card option and builds PayAct from
 * the intent ent started. submit and payByCard then walk the certification SDK screens, and the
 * tests check which screens finish, what the dialogs and toasts say, and how many payNotify hits
 * the server counted.
 */
package com.beldatec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.core.UserSession;
import com.melnetec.plugin.certification.activity.CaptchaActivity;
import com.melnetec.plugin.certification.activity.CertificationAgainPayActivity;
import com.melnetec.plugin.certification.activity.CertificationChooseBankActivity;
import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.model.HouseItem;
import com.zalravel.standin.StandInServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActTest {
	/**
	 * PHONE is the tenant's login number; smsCode reads the server's last SMS to it, and the
	 * captcha screen must show it masked.
	 */
	private static final String PHONE = "13800000002";
	private StandInServer server;
	/**
	 * Both hold ids the server returned in setUp; the web-pay test expects them back as the u_id
	 * and r_id query parameters.
	 */
	private String tenant, houseId;
	/**
	 * Each tenantRow call replaces ent, so payDialog and openPay always act on the activity built
	 * by the most recent call.
	 */
	private EntTenantAct ent;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		String landlord = server.addUser("13900000001", "123456", "李四", "110101198001010011");
		UserSession.setLandlordMode(false);
		tenant = StandIn.loggedIn(server, PHONE, "张三", "110101199001010022");
		houseId = server.addRentedHouse(landlord, tenant, "1500");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private View tenantRow() {
		ent = Robolectric.buildActivity(EntTenantAct.class).setup().get();
		// The adapter is only assigned once the house list has come back, so this wait keeps
		// getView from running on a null adapter.
		StandIn.waitFor(() -> ent.adapter != null);
		// Row 0 is built directly through the adapter rather than taken from laid-out children,
		// which gives a view whose buttons can be clicked.
		return ent.adapter.getView(0, null, (ListView) ent.findViewById(R.id.listview));
	}

	private Dialog payDialog() {
		tenantRow().findViewById(R.id.btn_pay).performClick();
		// The pay button's click has just opened a dialog, so the latest dialog is that choice
		// dialog.
		return ShadowDialog.getLatestDialog();
	}

	private PayAct openPay() {
		payDialog().findViewById(R.id.dialog_pay_xf).performClick();
		// PayAct is built from the intent EntTenantAct actually started, so it receives the same
		// extras the app would pass.
		PayAct pay = Robolectric.buildActivity(PayAct.class, shadowOf(ent).getNextStartedActivity()).setup().get();
		// payment_no is filled only after the order reply arrives; once it is non-empty the order
		// exists and submitting is meaningful.
		StandIn.waitFor(() -> text(pay, R.id.payment_no).length() > 0);
		return pay;
	}

	private static Intent started(Activity act) {
		// peek leaves the intent queued, so the following get returns that same intent; the wait
		// covers screens that start the next one only after a background reply.
		StandIn.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		return shadowOf(act).getNextStartedActivity();
	}

	private static CertificationAgainPayActivity submit(PayAct pay) {
		pay.findViewById(R.id.payment_submit).performClick();
		return Robolectric.buildActivity(CertificationAgainPayActivity.class, started(pay)).setup().get();
	}

	private static void payByCard(CertificationAgainPayActivity sdk) {
		// The bank is picked in a separate activity started for a result; receiveResult hands its
		// result code and intent back to the SDK screen by hand, and then a card number is typed
		// and submitted.
		sdk.findViewById(R.id.vp_again_pay_bank).performClick();
		Intent forBank = shadowOf(sdk).getNextStartedActivity();
		CertificationChooseBankActivity bank = Robolectric.buildActivity(CertificationChooseBankActivity.class,
				forBank).setup().get();
		ListView list = (ListView) bank.findViewById(R.id.listview);
		// The bank list fills asynchronously; clicking item 0 before it has rows would find
		// nothing to select.
		StandIn.waitFor(() -> list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		shadowOf(sdk).receiveResult(forBank, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
		((EditText) sdk.findViewById(R.id.vp_again_pay_card)).setText("6222020000000000000");
		sdk.findViewById(R.id.vp_again_pay_submit).performClick();
	}

	private String smsCode() {
		// Takes the first run of six digits in the SMS; if there is none, assertTrue fails the
		// test before group() would throw.
		Matcher code = Pattern.compile("\\d{6}").matcher(server.lastSms(PHONE));
		assertTrue(code.find());
		return code.group();
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void plainRunShowsTheOrderAndEndsInTheUnpaidDialog() {
		// Without acceptPayments the server refuses the card for quick pay, so this run has to end
		// in the message dialog.
		PayAct pay = openPay();
		assertTrue(text(pay, R.id.payment_no).startsWith("T"));
		assertEquals("1500.0", text(pay, R.id.payment_price));
		assertEquals(pay.getString(R.string.payment_name_content), text(pay, R.id.payment_name));
		assertEquals(pay.getString(R.string.payment_currency_content), text(pay, R.id.payment_currency));
		CertificationAgainPayActivity sdk = submit(pay);
		payByCard(sdk);
		// ProgressDialog is a subclass of AlertDialog, so the wait skips the loading dialog and
		// stops only at the message dialog.
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("该银行卡暂不支持快捷支付，请使用网页支付",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No captcha screen is started, PayAct stays open and payNotify is never called.
		assertNull(shadowOf(sdk).getNextStartedActivity());
		assertFalse(pay.isFinishing());
		assertEquals(0, server.hits("melneTec/payNotify.do"));
	}

	@Test
	public void acceptedPaymentClosesEveryScreenAndMarksTheMonthPaid() {
		// Accepting payments lets the card submit go through, so the SDK moves on to
		// CaptchaActivity.
		server.acceptPayments(true);
		PayAct pay = openPay();
		CertificationAgainPayActivity sdk = submit(pay);
		payByCard(sdk);
		CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class, started(sdk)).setup().get();
		// Only the middle digits of PHONE are masked: 13800000002 is expected to appear as
		// 138****0002.
		assertTrue(text(captcha, R.id.vp_captcha_mobile).contains("138****0002"));
		((EditText) captcha.findViewById(R.id.vp_captcha_code)).setText(smsCode());
		captcha.findViewById(R.id.vp_captcha_confirm).performClick();
		// PayAct finishing is the last step of a confirmed payment; a rebuilt list that hides the
		// pay button shows that the month is now stored as paid.
		StandIn.waitFor(pay::isFinishing);
		assertTrue(sdk.isFinishing() && captcha.isFinishing());
		assertEquals(View.INVISIBLE, tenantRow().findViewById(R.id.btn_pay).getVisibility());
	}

	@Test
	public void webPayOpensTheStandInPageInTheBrowser() throws Exception {
		// The dialog's other option opens a browser with a VIEW intent instead of starting PayAct.
		payDialog().findViewById(R.id.dialog_pay_jd).performClick();
		Intent browser = shadowOf(ent).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		Uri url = browser.getData();
		// The host must equal the api.host property, because the test then fetches this same URL
		// and expects the unpaid page with the amount.
		assertEquals(System.getProperty("api.host"), url.getEncodedAuthority());
		assertEquals(tenant, url.getQueryParameter("u_id"));
		assertEquals(houseId, url.getQueryParameter("r_id"));
		// p_id carries the month id of the first house item in the list.
		assertEquals(((HouseItem) ent.adapter.getItems().get(0)).getMonthId(), url.getQueryParameter("p_id"));
		try (InputStream in = new URL(url.toString()).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("1500") && page.contains("待缴费"));
		}
	}

	@Test
	public void payActionActShowsItsUrlAndClosesWithoutOne() {
		String url = "http://" + System.getProperty("api.host") + "/rent/wepay/demo/pay/index.do?u_id=1";
		PayActionAct act = Robolectric.buildActivity(PayActionAct.class,
				new Intent().putExtra("url", url)).setup().get();
		assertEquals(url, shadowOf((WebView) act.findViewById(R.id.webview_content)).getLastLoadedUrl());
		// Without a url extra, PayActionAct finishes as soon as it is set up.
		assertTrue(Robolectric.buildActivity(PayActionAct.class, new Intent()).setup().get().isFinishing());
	}

	@Test
	public void refusalsStopBeforeTheSdk() {
		// p_id "0" matches no payment record, so PayAct shows a toast and holds no order;
		// submitting then shows a second toast and starts nothing.
		PayAct pay = Robolectric.buildActivity(PayAct.class,
				new Intent().putExtra("house_id", houseId).putExtra("p_id", "0")).setup().get();
		StandIn.waitFor(() -> "缴费记录不存在".equals(ShadowToast.getTextOfLatestToast()));
		pay.findViewById(R.id.payment_submit).performClick();
		StandIn.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(pay).getNextStartedActivity());

		View row = tenantRow();
		// The session is cleared after the row has been built, so the login check happens at click
		// time and only a toast results.
		UserSession.clearSession();
		row.findViewById(R.id.btn_pay).performClick();
		assertEquals(ent.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ent).getNextStartedActivity());
	}

	@Test
	public void onlyAConfirmedPaymentClosesPayAct() {
		PayAct pay = openPay();
		pay.findViewById(R.id.payment_submit).performClick();
		// The ResultReceiver passed in the SDK intent is called directly: first result code 1 with
		// a failure message, then result code 0.
		ResultReceiver receiver = started(pay).getParcelableExtra("key_receiver");
		Bundle msg = new Bundle();
		msg.putString("respMsg", "支付失败");
		receiver.send(1, msg);
		// Idling the main looper makes PayAct handle the failure before the code-0 result arrives.
		shadowOf(Looper.getMainLooper()).idle();
		receiver.send(0, msg);
		// After code 0, PayAct sends payNotify; payments are not accepted here, so the server
		// records a single hit, PayAct stays open and the pay button stays visible.
		StandIn.waitFor(() -> pay.apiRequest.matches("melneTec/payNotify.do"));
		assertEquals(1, server.hits("melneTec/payNotify.do"));
		assertFalse(pay.isFinishing());
		assertEquals(View.VISIBLE, tenantRow().findViewById(R.id.btn_pay).getVisibility());
	}

	@Test
	public void sdkInputChecks() {
		server.acceptPayments(true);
		CertificationAgainPayActivity sdk = submit(openPay());
		// Submitting before any bank is chosen is refused locally with vp_choose_bank.
		sdk.findViewById(R.id.vp_again_pay_submit).performClick();
		assertEquals(sdk.getString(R.string.vp_choose_bank), ShadowToast.getTextOfLatestToast());
		payByCard(sdk);
		((EditText) sdk.findViewById(R.id.vp_again_pay_card)).setText("");
		sdk.findViewById(R.id.vp_again_pay_submit).performClick();
		assertEquals(sdk.getString(R.string.vp_card_no_hint), ShadowToast.getTextOfLatestToast());
		// The captcha screen built here is the one started by payByCard's submit, which had a card
		// number.
		CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class, started(sdk)).setup().get();
		captcha.findViewById(R.id.vp_captcha_confirm).performClick();
		assertEquals(captcha.getString(R.string.vp_captcha_hint), ShadowToast.getTextOfLatestToast());
		((EditText) captcha.findViewById(R.id.vp_captcha_code)).setText(smsCode().equals("000000") ? "111111" : "000000");
		captcha.findViewById(R.id.vp_captcha_confirm).performClick();
		StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(captcha.isFinishing() || sdk.isFinishing());
		// After the refused code no progress dialog remains, neither screen finishes and payNotify
		// is never called.
		assertNull(captcha.mReadingProgress);
		assertEquals(0, server.hits("melneTec/payNotify.do"));
	}
}

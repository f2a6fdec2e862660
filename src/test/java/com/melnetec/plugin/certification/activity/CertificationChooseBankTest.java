/*
 * Covers the payment plugin's bank chooser. setUp starts the payment screen through the plugin's
 * entry point: MelnetecInterface.gotoPay is called from a bare host activity with a merchant and
 * order id, and the intent it starts is built into CertificationAgainPayActivity. The pay screen's
 * bank row opens CertificationChooseBankActivity, which either fetches banks from the server or
 * reuses a list handed back earlier, and it returns the choice with result code 1121. The tests
 * also check that mReadingProgress is null after success, failure or lost network, and that the
 * plugin's exit broadcast finishes only live screens.
 */
package com.melnetec.plugin.certification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.utils.MelnetecInterface;
import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.standin.StandInServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationChooseBankTest {
	private StandInServer server;
	private CertificationAgainPayActivity pay;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		// gotoPay needs an activity to start from. A plain one is enough, since only its next
		// started intent is read.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle order = new Bundle();
		order.putString("merchantId", "M10001");
		order.putString("outOrderId", "O1");
		MelnetecInterface.gotoPay(host, order, null);
		pay = Robolectric.buildActivity(CertificationAgainPayActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent openChooser() {
		pay.findViewById(R.id.vp_again_pay_bank).performClick();
		return shadowOf(pay).getNextStartedActivity();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	@Test
	public void listsTheGatewayBanksAndReturnsTheChosenOne() {
		Intent toBanks = openChooser();
		// The chooser receives the merchant id from the pay screen's order.
		assertEquals("M10001", toBanks.getStringExtra("merchantId"));
		CertificationChooseBankActivity banks = Robolectric.buildActivity(CertificationChooseBankActivity.class,
				toBanks).setup().get();
		StandIn.waitFor(() -> list(banks).getCount() == 3);
		// The progress reference is set back to null once the list arrives.
		assertNull(banks.mReadingProgress);
		assertEquals("中国建设银行", ((TextView) list(banks).getAdapter().getView(1, null, list(banks))).getText());
		// Choosing returns the bank's code together with the whole list of three, which the pay
		// screen can hand back on the next open.
		shadowOf(list(banks)).performItemClick(1);
		Intent result = shadowOf(banks).getResultIntent();
		assertEquals(1121, shadowOf(banks).getResultCode());
		assertEquals("CCB", result.getStringExtra("bankCode"));
		assertEquals(3, result.<BankModel>getParcelableArrayListExtra("bankList").size());
		shadowOf(pay).receiveResult(toBanks, 1121, result);
		assertEquals("中国建设银行", ((TextView) pay.findViewById(R.id.vp_again_pay_bank)).getText().toString());
	}

	@Test
	public void aKeptListIsShownWithoutAskingAndBackKeepsTheChoice() {
		// A one-bank list, returned as if chosen earlier, is kept by the pay screen and passed to
		// the next chooser.
		BankModel kept = new BankModel();
		kept.bankName = "招商银行";
		kept.bankCode = "CMB";
		ArrayList<BankModel> list = new ArrayList<BankModel>();
		list.add(kept);
		Intent chosen = new Intent().putExtra("bankName", kept.bankName).putExtra("bankCode", kept.bankCode)
				.putParcelableArrayListExtra("bankList", list);
		shadowOf(pay).receiveResult(openChooser(), 1121, chosen);

		Intent toBanks = openChooser();
		CertificationChooseBankActivity banks = Robolectric.buildActivity(CertificationChooseBankActivity.class,
				toBanks).setup().get();
		// One row is present without waiting: the kept list is passed in, so no request runs and
		// no progress is left open.
		assertEquals(1, list(banks).getCount());
		assertNull(banks.mReadingProgress);
		// Leaving by the title's back button still returns 1121 but with no bank name, and the pay
		// screen keeps its earlier choice, CMB.
		banks.findViewById(R.id.vp_title_left).performClick();
		assertEquals(1121, shadowOf(banks).getResultCode());
		assertNull(shadowOf(banks).getResultIntent().getStringExtra("bankName"));
		shadowOf(pay).receiveResult(toBanks, 1121, shadowOf(banks).getResultIntent());
		assertEquals("CMB", pay.bankCode);
	}

	@Test
	public void aFailedListRequestClosesTheSpinner() {
		// Clearing the active network makes the chooser report no connection before any request.
		// The saved NetworkInfo is put back for the second half.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		CertificationChooseBankActivity offline = Robolectric.buildActivity(CertificationChooseBankActivity.class,
				openChooser()).setup().get();
		assertEquals(offline.getString(R.string.vp_no_connection), ShadowToast.getTextOfLatestToast());
		assertNull(offline.mReadingProgress);

		shadowOf(cm).setActiveNetworkInfo(online);
		// With the network back but the server stopped, the request itself fails. The chooser
		// shows the failure toast, drops the progress and leaves the list empty.
		server.stop();
		CertificationChooseBankActivity down = Robolectric.buildActivity(CertificationChooseBankActivity.class,
				openChooser()).setup().get();
		StandIn.waitFor(() -> down.getString(R.string.vp_request_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(down.mReadingProgress);
		assertEquals(0, list(down).getCount());
	}

	@Test
	public void exitClosesOnlyTheLiveSdkScreens() {
		// This chooser is destroyed before the broadcast, so it must not react, while the live pay
		// screen must finish.
		CertificationChooseBankActivity gone = Robolectric.buildActivity(CertificationChooseBankActivity.class,
				openChooser()).setup().destroy().get();
		LocalBroadcastManager.getInstance(pay).sendBroadcast(new Intent("com.melnetec.plugin.EXIT"));
		// LocalBroadcastManager delivers through the main looper, so idling it makes the receivers
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay.isFinishing());
		assertFalse(gone.isFinishing());
	}
}

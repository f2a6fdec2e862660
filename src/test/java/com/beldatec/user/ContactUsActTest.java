/*
 * Checks the contact screen. The suggestion box counts typed characters, submitting needs a
 * logged-in user and non-blank text, and the phone row dials through a confirm dialog. Each test
 * gets a fresh StandInServer and screen, and the server's hit counter shows whether anything was
 * sent.
 */
package com.beldatec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActTest {
	private StandInServer server;
	private ContactUsAct contact;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		// Built before any login, so the screen is created with an empty session.
		contact = Robolectric.buildActivity(ContactUsAct.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void suggestionIsCountedAndStoredOnTheServer() {
		StandIn.loggedIn(server, "13800000001", "张三", "");
		((EditText) contact.findViewById(R.id.edit_sugggest)).setText("希望增加水电费记录");
		// The counter shows the length of the text: the nine characters typed give 9.
		assertEquals("9", ((TextView) contact.findViewById(R.id.txt_count)).getText().toString());
		assertEquals(View.GONE, contact.findViewById(R.id.edit_top_sugggest_img).getVisibility());
		contact.findViewById(R.id.btn_submit).performClick();
		StandIn.waitFor(contact::isFinishing);
		assertEquals("感谢您的建议", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.hits("customer_tips/add.do"));
	}

	@Test
	public void emptyOrLoggedOutSendsNothingAndTheCallDialogDials() {
		// With no user logged in, a click shows no toast and sends nothing.
		contact.findViewById(R.id.btn_submit).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		StandIn.loggedIn(server, "13800000001", "张三", "");
		((EditText) contact.findViewById(R.id.edit_sugggest)).setText("  ");
		contact.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.hits("customer_tips/add.do"));

		contact.findViewById(R.id.lay_call_tel).performClick();
		// The call row asks first; only the dialog's positive button starts the ACTION_CALL
		// intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}
}

package com.beldatec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.core.UserSession;
import com.beldatec.main.EntLandlordAct;
import com.beldatec.main.HomeAct;
import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void loginFromHomeOpensTheLandlordList() {
		server.addUser("13800000001", "secret1", "张三", "");
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		home.findViewById(R.id.home_landlord).performClick();
		ShadowActivity.IntentForResult forLogin = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginAct.class.getName(), forLogin.intent.getComponent().getClassName());

		LoginAct login = Robolectric.buildActivity(LoginAct.class, forLogin.intent).setup().get();
		((EditText) login.findViewById(R.id.edit_user_name)).setText("13800000001");
		((EditText) login.findViewById(R.id.edit_pwd)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		StandIn.waitFor(login::isFinishing);

		assertEquals("张三", UserSession.getOwnerId());
		assertEquals(13, shadowOf(login).getResultCode());
		shadowOf(home).receiveResult(forLogin.intent, 13, new Intent());
		assertEquals(EntLandlordAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}

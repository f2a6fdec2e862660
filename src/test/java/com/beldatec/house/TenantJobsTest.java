/*
 * Robolectric tests drive the tenant screens against a StandInServer that each test starts fresh:
 * the tenant list EntTenantAct, the house-code screen TenantFindHouseAct and the detail screen
 * HouseInfoAct. Each test seeds server state through server helpers or raw api calls, logs a
 * tenant in with StandIn.loggedIn, then clicks views and uses StandIn.waitFor for replies that
 * arrive asynchronously. The shared helpers come from LandlordJobsTest, and house(...) returns an
 * array whose second element is the house code typed into the find screen. When a child screen has
 * finished, the list controller is cycled through pause, stop, restart, start and resume before
 * the test waits for the new rows.
 */
package com.beldatec.house;

import static com.beldatec.house.LandlordJobsTest.api;
import static com.beldatec.house.LandlordJobsTest.clickFor;
import static com.beldatec.house.LandlordJobsTest.count;
import static com.beldatec.house.LandlordJobsTest.forResult;
import static com.beldatec.house.LandlordJobsTest.house;
import static com.beldatec.house.LandlordJobsTest.html;
import static com.beldatec.house.LandlordJobsTest.intent;
import static com.beldatec.house.LandlordJobsTest.longPress;
import static com.beldatec.house.LandlordJobsTest.next;
import static com.beldatec.house.LandlordJobsTest.open;
import static com.beldatec.house.LandlordJobsTest.row;
import static com.beldatec.house.LandlordJobsTest.rows;
import static com.beldatec.house.LandlordJobsTest.set;
import static com.beldatec.house.LandlordJobsTest.str;
import static com.beldatec.house.LandlordJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.core.UserSession;
import com.base.util.Md5Util;
import com.beldatec.main.EntTenantAct;
import com.beldatec.user.BankCardAddAct;
import com.beldatec.user.LoginAct;
import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.model.HouseItem;
import com.zalravel.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TenantJobsTest {
	/**
	 * ID number given to the logged-in tenant in the first and third tests; in the second test
	 * this exact value is the one the ID check accepts after a different 18-digit number is
	 * rejected.
	 */
	private static final String ID_CARD = "440106199003150028";
	private StandInServer server;
	private String landlord;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		// The landlord id is kept because every test creates houses owned by this user, and the
		// detail test expects this user's name and phone on HouseInfoAct.
		landlord = server.addUser("13800000021", "123456", "李房东", "110101198001010010");
		// UserSession is set through static calls, so it is reset before each test to keep another
		// test's value from putting these screens into landlord mode.
		UserSession.setLandlordMode(false);
	}

	@After
	public void tearDown() {
		// Stopping the server here lets the next test get its own instance from StandIn.start.
		server.stop();
	}

	/**
	 * With no card bound, adding a house detours through BankCardAddAct with request code 100, and
	 * once that returns the find screen finishes with result code 14 and the list shows the rented
	 * house with a pay button.
	 */
	@Test
	public void findHouseByCodeWithTheBindCardDetour() throws Exception {
		String[] h = house(server, landlord, true);
		StandIn.loggedIn(server, "13900000021", "王租客", ID_CARD);
		ActivityController<EntTenantAct> c = Robolectric.buildActivity(EntTenantAct.class).setup();
		EntTenantAct list = c.get();
		// The overlay is checked only after the first load has come back empty, because the list
		// is filled asynchronously.
		StandIn.waitFor(() -> list.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE);
		View overlay = list.findViewById(R.id.relative_tianxieidhejiaofangzu);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(str(R.string.tenant_signed), text(list, R.id.txt_add_house));
		assertEquals(str(R.string.str_txt_card_info), text(list, R.id.txt_card_info));
		list.findViewById(R.id.lay_add_house).performClick();
		IntentForResult toFind = forResult(list, TenantFindHouseAct.class);
		assertEquals(14, toFind.requestCode);

		TenantFindHouseAct find = open(TenantFindHouseAct.class, toFind.intent);
		assertEquals("王租客", text(find, R.id.edit_real_name));
		// For a user who already has a name and ID, the name is filled in and the ID field cannot
		// be edited.
		assertFalse(find.findViewById(R.id.edit_id_card_no).isEnabled());
		set(find, R.id.edit_house_id, h[1]);
		find.findViewById(R.id.btn_next_step).performClick();
		IntentForResult toCard = forResult(find, BankCardAddAct.class);
		assertEquals(100, toCard.requestCode);
		// Returning result code 100 with an empty data Intent is enough for the screen to submit
		// the code and finish, with no second click on next.
		shadowOf(find).receiveResult(toCard.intent, 100, new Intent());
		StandIn.waitFor(find::isFinishing);
		assertEquals(str(R.string.msg_success), ShadowToast.getTextOfLatestToast());
		assertEquals(14, shadowOf(find).getResultCode());

		// Cycling the controller brings the list back to the foreground, and the new house row is
		// waited for after that.
		c.pause().stop().restart().start().resume();
		StandIn.waitFor(() -> count(list) == 1);
		View r = row(list, 0);
		assertEquals("已出租", text(r, R.id.txt_state_name));
		assertEquals(h[1], text(r, R.id.txt_code));
		assertEquals(View.VISIBLE, r.findViewById(R.id.btn_pay).getVisibility());
	}

	/**
	 * The house-code screen sends a logged-out user to LoginAct, then rejects an incomplete
	 * profile, and then checks each field of the editable form one by one, with no server call
	 * until every local check passes.
	 */
	@Test
	public void findHouseChecksInOrderAndConfirmsWithoutDetour() throws Exception {
		TenantFindHouseAct out = open(TenantFindHouseAct.class, null);
		set(out, R.id.edit_house_id, "FZ100101");
		out.findViewById(R.id.btn_next_step).performClick();
		next(out, LoginAct.class);

		// This tenant has a one-character name and an empty ID, so the locked form refuses and
		// points the user to their profile.
		String tenant = StandIn.loggedIn(server, "13900000022", "王", "");
		TenantFindHouseAct locked = open(TenantFindHouseAct.class, null);
		set(locked, R.id.edit_house_id, "FZ100101");
		clickFor(locked, R.id.btn_next_step, str(R.string.msg_name_is_error_goto_userinfo));

		// After name and phone are cleared from the session, the test uses btn_next_step_new, the
		// button of the editable form.
		UserSession.setRealName("");
		UserSession.setTelephone("");
		TenantFindHouseAct a = open(TenantFindHouseAct.class, null);
		int next = R.id.btn_next_step_new;
		clickFor(a, next, str(R.string.msg_house_code_empty));
		set(a, R.id.edit_house_id, "FZ000000", R.id.edit_real_name, "王");
		clickFor(a, next, str(R.string.msg_name_empty));
		set(a, R.id.edit_real_name, "王租客");
		clickFor(a, next, str(R.string.msg_phone_number_empty));
		set(a, R.id.edit_phone_num, "1390000002");
		clickFor(a, next, str(R.string.msg_phone_number_invalid));
		set(a, R.id.edit_phone_num, "13900000022", R.id.edit_id_card_no, "4401061990031500");
		clickFor(a, next, str(R.string.msg_id_card_no_error));
		set(a, R.id.edit_id_card_no, "440106199003150029");
		clickFor(a, next, str(R.string.msg_id_card_error_goto_userinfo));
		set(a, R.id.edit_id_card_no, ID_CARD);
		// Opening the present-address panel adds its own name, phone and address checks after the
		// main ones.
		a.findViewById(R.id.present_door_look_img).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.add_address_lay).getVisibility());
		set(a, R.id.edit_name, "王");
		clickFor(a, next, str(R.string.msg_name_empty));
		set(a, R.id.edit_name, "王租客");
		clickFor(a, next, str(R.string.msg_phone_number_empty));
		set(a, R.id.edit_phone, "13900000022");
		clickFor(a, next, str(R.string.msg_present_address_empty));
		// Every rejection so far happened on the device, because the find endpoint has not been
		// called once.
		assertEquals(0, server.hits("room/agent_find.do"));
		set(a, R.id.edit_address, "天河路3号");
		// The first request that reaches the server returns its message for the unknown code
		// FZ000000.
		clickFor(a, next, "房源编号不存在");

		// Binding a card through the API beforehand lets this submit skip the BankCardAddAct
		// detour; the password is sent as an uppercase MD5 of the plain text.
		api(server, "action/bind_credit_card.do", "id", tenant, "password", Md5Util.md5("123456").toUpperCase(), "card_no",
				"4392260012345678", "user_name", "王租客");
		String[] h = house(server, landlord, true);
		set(a, R.id.edit_house_id, h[1]);
		a.findViewById(next).performClick();
		// On success a web view showing the house code takes the place of the code input, and
		// confirming it finishes with result code 14.
		StandIn.waitFor(() -> a.findViewById(R.id.lay_webview).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.lay_houseId).getVisibility());
		assertTrue(html(a).contains(h[1]));
		a.findViewById(R.id.btn_confirm).performClick();
		StandIn.waitFor(a::isFinishing);
		assertEquals(14, shadowOf(a).getResultCode());
		// Confirming stores the typed present address in the session, and the server now lists the
		// house for this tenant.
		assertEquals("天河路3号", UserSession.getAddress());
		assertTrue(api(server, "rent/room_list.do", "user_id", tenant).contains(h[1]));
	}

	/**
	 * Two rented houses are created and the first is stopped, so row 0 is the active house with a
	 * pay button and row 1 is the stopped one without it.
	 */
	@Test
	public void tenantListPayButtonDeleteAndDetail() throws Exception {
		String tenant = StandIn.loggedIn(server, "13900000023", "王租客", ID_CARD);
		String ended = server.addRentedHouse(landlord, tenant, "2000");
		server.addRentedHouse(landlord, tenant, "2000");
		api(server, "room/stop.do", "id", ended);
		UserSession.setCreditCardNo("4392260012345678");
		ActivityController<EntTenantAct> c = Robolectric.buildActivity(EntTenantAct.class).setup();
		EntTenantAct list = c.get();
		// The card on the session is shown masked: 4392260012345678 keeps its first and last four
		// digits around eight asterisks, giving 4392********5678.
		assertEquals(str(R.string.card_info_tenant, "4392********5678"), text(list, R.id.txt_card_info));
		StandIn.waitFor(() -> count(list) == 2);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_pay).getVisibility());
		assertEquals("已停止委托", text(row(list, 1), R.id.txt_state_name));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_pay).getVisibility());

		HouseItem rented = (HouseItem) rows(list).getItem(0);
		// Paying the current month of row 0 through the API sets its pay flag to "1" once the list
		// reloads; the pay button then becomes INVISIBLE and the day-count text shows the paid
		// string.
		api(server, "renterpay/pay_rent.do", "user_id", landlord, "room_id", rented.getRId(), "pay_type", "2", "record_id",
				rented.getMonthId());
		c.pause().stop().restart().start().resume();
		StandIn.waitFor(() -> count(list) == 2 && "1".equals(((HouseItem) rows(list).getItem(0)).getPayFlag()));
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.btn_pay).getVisibility());
		assertEquals(str(R.string.pay), text(row(list, 0), R.id.txt_day_count));

		// Positions passed to longPress and performItemClick are one higher than the row indices
		// used with row(list, i), so position 1 is the active house, which cannot be deleted, and
		// position 2 is the stopped one.
		longPress(list, 1);
		assertEquals(str(R.string.can_not_delete), ShadowToast.getTextOfLatestToast());
		longPress(list, 2);
		// The first dialog item deletes the house, which makes exactly one call to rent/delete.do
		// and leaves one row.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		StandIn.waitFor(() -> str(R.string.msg_delete_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, count(list));
		assertEquals(1, server.hits("rent/delete.do"));

		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 1, 0);
		// The remaining active house opens HouseInfoAct with house_state "2", which shows the
		// landlord's details and hides the action button.
		Intent toInfo = next(list, HouseInfoAct.class);
		assertEquals("2", toInfo.getStringExtra("house_state"));
		HouseInfoAct info = open(HouseInfoAct.class, toInfo);
		StandIn.waitFor(() -> "李房东".equals(text(info, R.id.txt_name)));
		assertEquals("13800000021", text(info, R.id.txt_telephone));
		assertEquals("2000元", text(info, R.id.txt_monthly_rent));
		assertEquals(str(R.string.landlord_m), text(info, R.id.txt_who));
		assertEquals(View.GONE, info.findViewById(R.id.btn_do_what).getVisibility());
	}
}

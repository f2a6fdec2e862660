/*
 * End-to-end tests of the landlord screens, run under Robolectric against a local HTTP server that
 * is started before each test with one logged-in landlord. Static helpers call the server's API
 * directly to set up data, open activities from intents, read list rows and views, and wait for
 * started screens or toasts. The tests then click through the screens and check what they show,
 * which screen starts next and how often each endpoint was called.
 */
package com.beldatec.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.core.DataPaths;
import com.app.core.UserSession;
import com.beldatec.main.EntLandlordAct;
import com.beldatec.user.BankCardAddAct;
import com.beldatec.user.EvaluateAddAct;
import com.google.gson.JsonParser;
import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.model.RoomItem;
import com.zalravel.standin.StandInServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandlordJobsTest {
	/**
	 * Started in setUp and stopped in tearDown, so every test gets its own server.
	 */
	private StandInServer server;
	/**
	 * User id of the landlord logged in by setUp, passed to API calls as user_id or id.
	 */
	private String landlord;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		landlord = StandIn.loggedIn(server, "13800000011", "李房东", "110101198001010010");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Calls the stand-in's API as the app does; returns the reply body. */
	public static String api(StandInServer s, String path, String... kv) throws Exception {
		// Builds a url-encoded form body. Values are encoded but keys are not, and every pair
		// starts with '&', so ("ID", "7") gives "&ID=7". kv must have an even length, or kv[i + 1]
		// throws.
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + s.port() + "/fangzubao/api/core/" + path).openConnection();
		// With doOutput set, writing the form body makes the connection send a POST.
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		// getInputStream throws IOException on an HTTP error status, so a failed call fails the
		// test.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	public static String field(String reply, String key) {
		// Replies wrap their data in RESPONSE.DEFAULT. This returns one field of that object as a
		// string and throws if any level is missing.
		return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("RESPONSE").getAsJsonObject("DEFAULT").get(key).getAsString();
	}

	/** A vacant house of the landlord, or one published and confirmed (signing); returns {id, code}. */
	public static String[] house(StandInServer s, String landlordId, boolean signing) throws Exception {
		// Creates a house with fixed test data, and field then reads ID and CODE from the create
		// reply.
		String r = api(s, "room/add_create.do", "user_id", landlordId, "province_id", "19", "city_id", "1902", "zone_id", "190201",
				"address", "科技园5号", "area", "50", "user_name", "房东", "telephone", "13800000000", "id_card_no", "110101198001010010",
				"monthly_rent", "1500", "deposit", "3000");
		String id = field(r, "ID");
		// Signing publishes the house with a one-year term and pay day 28, then confirms it as the
		// landlord. The term starts today and ends one day before the same date next year.
		if (signing) {
			api(s, "room/add_publish.do", "id", id, "start_date", LocalDate.now().toString(), "end_date",
					LocalDate.now().plusYears(1).minusDays(1).toString(), "pay_day", "28");
			api(s, "room/landlord_confirm.do", "ID", id);
		}
		return new String[] { id, field(r, "CODE") };
	}

	public static <T extends Activity> T open(Class<T> c, Intent i) {
		// setup runs the create, start and resume steps, so work started in onCreate, such as the
		// first list request, is already under way when this returns.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	public static Intent intent(Class<?> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		// Extras come in key and value pairs, all strings, and an odd count throws.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return i;
	}

	/** The next screen started, which must be of class c. */
	public static Intent next(Activity a, Class<?> c) {
		// Waits until a screen has been started, then removes it from the shadow's queue, so the
		// next call sees the screen after it.
		StandIn.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The next screen started for a result, which must be of class c. */
	public static IntentForResult forResult(Activity a, Class<?> c) {
		StandIn.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		// A start for a result also enters the plain started queue. Removing it there stops a
		// later call to next from seeing the same intent again.
		shadowOf(a).getNextStartedActivity();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(c.getName(), r.intent.getComponent().getClassName());
		return r;
	}

	public static BaseAdapter rows(Activity a) {
		// The list's adapter is wrapped in a HeaderViewListAdapter because of its header row, so
		// click positions in the tests are one higher than adapter indexes. Null means the list
		// has no adapter yet.
		HeaderViewListAdapter la = (HeaderViewListAdapter) ((ListView) a.findViewById(R.id.listview)).getAdapter();
		return la == null ? null : (BaseAdapter) la.getWrappedAdapter();
	}

	public static int count(Activity a) {
		// Returns zero both before an adapter exists and when the list is empty.
		return rows(a) == null ? 0 : rows(a).getCount();
	}

	public static View row(Activity a, int i) {
		// Builds a new row view for adapter index i rather than reading the one on screen, so it
		// reflects the adapter's current data.
		return rows(a).getView(i, null, (ViewGroup) a.findViewById(R.id.listview));
	}

	public static void longPress(Activity a, int position) {
		ListView lv = a.findViewById(R.id.listview);
		// Calls the long-click listener directly. position counts the header, so position 1 is the
		// first house.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, 0);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Types into fields: id, text, id, text... */
	public static void set(Activity a, Object... idText) {
		// Arguments alternate between a resource id and a text, and a wrong type or an odd count
		// throws.
		for (int k = 0; k < idText.length; k += 2)
			((EditText) a.findViewById((Integer) idText[k])).setText((String) idText[k + 1]);
	}

	public static String html(Activity a) {
		// Reads the content the screen last passed to loadDataWithBaseURL on its web view.
		return shadowOf((WebView) a.findViewById(R.id.webview_content)).getLastLoadDataWithBaseURL().data;
	}

	public static String str(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** Clicks and expects the toast with the given text. */
	public static void clickFor(Activity a, int id, String toast) {
		// Clearing earlier toasts means an older toast with the same text cannot satisfy the wait.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		StandIn.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Fills the four fields a landlord types. The location pickers keep whatever the screen has
	 * loaded.
	 */
	private void fillHouse(Activity a, String address) {
		set(a, R.id.edit_address, address, R.id.edit_area, "60", R.id.edit_monthly_rent, "3000",
				R.id.edit_cash_pledge, "6000");
	}

	@Test
	public void createSignPublishAndConfirmThroughTheScreens() {
		// Deleting the cached geography file makes the create screen download the regions, and the
		// exists check below confirms they were saved.
		new File(DataPaths.geographyPath).delete();
		EntLandlordAct list = open(EntLandlordAct.class, null);
		// A landlord with no houses sees the empty layout once the first list load finishes.
		StandIn.waitFor(() -> list.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.lay_add_house).performClick();
		IntentForResult toCreate = forResult(list, AddCreateHouseAct.class);
		// 13 is the request code the list uses for the create screen, and the same value comes
		// back later as the result code.
		assertEquals(13, toCreate.requestCode);

		AddCreateHouseAct create = open(AddCreateHouseAct.class, toCreate.intent);
		// Once the regions load, the pickers show the default province, city and zone.
		StandIn.waitFor(() -> "广东省".equals(text(create, R.id.btn_province)));
		assertEquals("广州市", text(create, R.id.btn_city));
		assertEquals("天河区", text(create, R.id.btn_zone));
		assertTrue(new File(DataPaths.geographyPath).exists());
		assertFalse(create.findViewById(R.id.edit_host_name).isEnabled());
		fillHouse(create, "珠江新城8号");
		// Choosing to sign creates the house and passes its id and the typed amounts on to the
		// publish screen.
		create.findViewById(R.id.btn_rent_signed).performClick();
		Intent toPublish = forResult(create, AddPuplishHouseAct.class).intent;
		assertEquals("3000", toPublish.getStringExtra("monthly_rent"));
		assertEquals("6000", toPublish.getStringExtra("cash_pledge"));
		String houseId = toPublish.getStringExtra("house_id");

		AddPuplishHouseAct publish = open(AddPuplishHouseAct.class, toPublish);
		// The publish screen shows the rent with the unit appended, while the extra holds the bare
		// number.
		assertEquals("3000元", text(publish, R.id.edit_monthly_rent));
		publish.findViewById(R.id.btn_confirm).performClick();
		IntentForResult toCard = forResult(publish, BankCardAddAct.class);
		// Confirming opens the bank card screen with request code 100, and delivering its result
		// lets the flow continue to the find-tenant screen.
		assertEquals(100, toCard.requestCode);
		shadowOf(publish).receiveResult(toCard.intent, 100, new Intent());
		Intent toFind = next(publish, LandlordFindRoomAct.class);
		assertEquals(houseId, toFind.getStringExtra("house_id"));

		LandlordFindRoomAct find = open(LandlordFindRoomAct.class, toFind);
		// Confirm becomes enabled only after the house detail has loaded into the web view.
		StandIn.waitFor(() -> find.findViewById(R.id.btn_confirm).isEnabled());
		assertTrue(html(find).contains("珠江新城8号"));
		clickFor(find, R.id.btn_confirm, str(R.string.msg_success));
		// A successful confirm finishes this screen and starts the house list again.
		assertTrue(find.isFinishing());
		next(find, EntLandlordAct.class);

		// Reopening the create screen uses the regions saved earlier, so the province is shown at
		// once without a wait.
		AddCreateHouseAct again = open(AddCreateHouseAct.class, toCreate.intent);
		assertEquals("广东省", text(again, R.id.btn_province));
		fillHouse(again, "体育东路2号");
		again.findViewById(R.id.btn_save_house).performClick();
		StandIn.waitFor(again::isFinishing);
		// Saving without signing finishes with result code 13, and passing that result to the list
		// makes it reload.
		assertEquals(13, shadowOf(again).getResultCode());
		shadowOf(list).receiveResult(toCreate.intent, 13, null);
		// There are now two houses. Adapter index 1 is the signing house created first, so the
		// newer vacant house is listed first.
		StandIn.waitFor(() -> count(list) == 2);
		assertEquals(houseId, ((RoomItem) rows(list).getItem(1)).getId());
		assertEquals("签约中", text(row(list, 1), R.id.txt_state_name));

		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 2, 0);
		// Click position 2 is adapter index 1 because of the header row, and the list opens the
		// detail screen for a result.
		Intent toInfo = forResult(list, HouseInfoAct.class).intent;
		// State "1" is a signing house, which selects the detail layout without a tenant field.
		assertEquals("1", toInfo.getStringExtra("house_state"));
		HouseInfoAct info = open(HouseInfoAct.class, toInfo);
		// The address title joins city, zone and address with no separator.
		StandIn.waitFor(() -> "广州市天河区珠江新城8号".equals(text(info, R.id.txt_addr_title)));
		assertNull(info.findViewById(R.id.txt_who));
		assertEquals(str(R.string.stop_entrust), text(info, R.id.btn_do_what));
	}

	@Test
	public void houseListPagesProbesReloadsAndDeletes() throws Exception {
		String tenant = server.addUser("13900000012", "123456", "王租客", "440106199003150028");
		// Eleven rented houses are one more than a page of ten, so loading a second page is
		// exercised.
		for (int i = 0; i < 11; i++)
			server.addRentedHouse(landlord, tenant, "2000");
		// With a card in the session, the list shows the number masked: 19 digits become the first
		// four, eleven stars and the last four.
		UserSession.setBankCardNo("6222020200112233445");
		EntLandlordAct list = open(EntLandlordAct.class, null);
		// An overlay covers the list on first open and disappears after one click.
		View overlay = list.findViewById(R.id.relative_tianjiafangyuan);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(str(R.string.card_info_landlord, "6222***********3445"), text(list, R.id.txt_card_info));
		StandIn.waitFor(() -> count(list) == 10);

		// Refreshing with no new houses toasts that nothing new was found, and load more then
		// fetches the eleventh house.
		list.onRefresh();
		StandIn.waitFor(() -> str(R.string.not_find_new_data).equals(ShadowToast.getTextOfLatestToast()));
		list.onLoadMore();
		StandIn.waitFor(() -> count(list) == 11);

		// A new vacant house appears at the top after refresh, and the list drops back to the
		// first page of ten.
		String[] vacant = house(server, landlord, false);
		list.onRefresh();
		StandIn.waitFor(() -> count(list) == 10 && vacant[0].equals(((RoomItem) rows(list).getItem(0)).getId()));
		list.onLoadMore();
		StandIn.waitFor(() -> count(list) == 12);
		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 1, 0);
		// Position 1 is adapter index 0, the vacant house, whose state is "0".
		IntentForResult toInfo = forResult(list, HouseInfoAct.class);
		assertEquals("0", toInfo.intent.getStringExtra("house_state"));
		// Any result from the detail screen, even a cancel, reloads only the first page, which
		// leaves ten rows.
		shadowOf(list).receiveResult(toInfo.intent, Activity.RESULT_CANCELED, null);
		StandIn.waitFor(() -> rows(list) != null && count(list) == 10);
		list.onLoadMore();
		StandIn.waitFor(() -> count(list) == 12);

		// Position 2 is a rented house that cannot be deleted. Position 1, the vacant house, opens
		// a dialog whose first item deletes it.
		longPress(list, 2);
		assertEquals(str(R.string.can_not_delete), ShadowToast.getTextOfLatestToast());
		longPress(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		StandIn.waitFor(() -> str(R.string.msg_delete_success).equals(ShadowToast.getTextOfLatestToast()));
		// The row is removed from the list without reloading, and the server saw exactly one
		// delete call.
		assertEquals(11, count(list));
		assertEquals(1, server.hits("room/delete.do"));
	}

	@Test
	public void refreshAfterDeletingEveryHouseShowsTheNewOnes() throws Exception {
		house(server, landlord, false);
		EntLandlordAct list = open(EntLandlordAct.class, null);
		StandIn.waitFor(() -> count(list) == 1);
		// Deleting the only house empties the list.
		longPress(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		StandIn.waitFor(() -> count(list) == 0);

		String[] added = house(server, landlord, false);
		// A refresh after the list has emptied must still pick up a house added on the server.
		list.onRefresh();
		StandIn.waitFor(() -> count(list) == 1 && added[0].equals(((RoomItem) rows(list).getItem(0)).getId()));

		longPress(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		StandIn.waitFor(() -> count(list) == 0);
		// This refresh runs on an empty list, and settle lets it finish before the next house is
		// added, so the later reload is the one that shows that house.
		list.onRefresh();
		StandIn.settle();
		String[] another = house(server, landlord, false);
		list.findViewById(R.id.lay_add_house).performClick();
		// Result code 13 from the create screen makes the list reload and show the house added on
		// the server.
		shadowOf(list).receiveResult(forResult(list, AddCreateHouseAct.class).intent, 13, null);
		StandIn.waitFor(() -> count(list) == 1 && another[0].equals(((RoomItem) rows(list).getItem(0)).getId()));
	}

	@Test
	public void createHouseChecksInOrder() {
		// With the session's name, telephone and id card cleared, the owner fields are typed by
		// hand and checked like the other fields.
		UserSession.setRealName("");
		UserSession.setTelephone("");
		UserSession.setIdCardNo("");
		AddCreateHouseAct a = open(AddCreateHouseAct.class, null);
		StandIn.waitFor(() -> "广东省".equals(text(a, R.id.btn_province)));
		int save = R.id.btn_save_house;
		// Each click must show exactly the next message. Every step fixes one field, so the
		// sequence fixes the order in which the screen checks its fields.
		clickFor(a, save, str(R.string.msg_address_empty));
		set(a, R.id.edit_address, "珠江新城8号");
		clickFor(a, save, str(R.string.msg_area_empty));
		set(a, R.id.edit_area, "60", R.id.edit_host_name, "李");
		// A one-character name fails the name check.
		clickFor(a, save, str(R.string.msg_host_name_error));
		set(a, R.id.edit_host_name, "李房东");
		clickFor(a, save, str(R.string.msg_phone_number_empty));
		set(a, R.id.edit_phone_num, "23800000011");
		// An 11-digit number that does not start with 1 fails the phone format check.
		clickFor(a, save, str(R.string.msg_phone_number_invalid));
		set(a, R.id.edit_phone_num, "13800000011", R.id.edit_id_card_no, "11010119800101001");
		// A 17-digit id card number fails the format check.
		clickFor(a, save, str(R.string.msg_id_card_no_error));
		set(a, R.id.edit_id_card_no, "110101198001010011");
		// A well-formed 18-digit number other than the landlord's registered one gets a message
		// that differs from the format error.
		clickFor(a, save, str(R.string.msg_id_card_error_goto_userinfo));
		set(a, R.id.edit_id_card_no, "110101198001010010");
		clickFor(a, save, str(R.string.msg_monthly_rent_empty));
		set(a, R.id.edit_monthly_rent, ".");
		// A lone dot is rejected with a message different from the empty-rent message.
		clickFor(a, save, str(R.string.msg_monthly_rent_empty_));
		set(a, R.id.edit_monthly_rent, "0.5");
		// 0.5 is rejected the same way as the lone dot.
		clickFor(a, save, str(R.string.msg_monthly_rent_empty_));
		set(a, R.id.edit_monthly_rent, "3000");
		clickFor(a, save, str(R.string.msg_deposit_empty));
		// No create request is sent while any check fails.
		assertEquals(0, server.hits("room/add_create.do"));

		new File(DataPaths.geographyPath).delete();
		// Pointing api.host at port 1 on the loopback address makes the region download fail, so
		// the screen has no location to save.
		System.setProperty("api.host", "127.0.0.1:1");
		AddCreateHouseAct noRegions = open(AddCreateHouseAct.class, null);
		fillHouse(noRegions, "珠江新城8号");
		noRegions.findViewById(save).performClick();
		// Without regions, saving stops at the location check even though every other field is
		// filled.
		assertEquals(str(R.string.msg_location_empty), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void publishChecksTogglesAndPickers() throws Exception {
		// With a card bound on the server, confirming later goes straight to the find-tenant
		// screen.
		api(server, "action/bind_card.do", "id", landlord, "card_no", "6222020200112233445", "user_name", "李房东");
		String[] h = house(server, landlord, false);
		// Opening the find-tenant screen for a house that has not been published toasts a prompt
		// and keeps confirm disabled.
		LandlordFindRoomAct early = open(LandlordFindRoomAct.class, intent(LandlordFindRoomAct.class, "house_id", h[0]));
		StandIn.waitFor(() -> "请先填写签约信息".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(early.findViewById(R.id.btn_confirm).isEnabled());

		AddPuplishHouseAct a = open(AddPuplishHouseAct.class,
				intent(AddPuplishHouseAct.class, "house_id", h[0], "monthly_rent", "3000", "cash_pledge", "6000"));
		EditText rent = a.findViewById(R.id.edit_monthly_rent);
		// Rent and deposit start read-only, and each change link switches between editing and
		// saving.
		assertFalse(rent.isEnabled());
		a.findViewById(R.id.txt_change_monthly_rent).performClick();
		assertEquals(str(R.string.save_u), text(a, R.id.txt_change_monthly_rent));
		assertTrue(rent.isEnabled());
		assertEquals("3000", rent.getText().toString());
		rent.setText("");
		a.findViewById(R.id.txt_change_monthly_rent).performClick();
		// Saving an empty rent puts placeholder text in the field, and confirm then reports the
		// rent as empty.
		assertEquals(str(R.string.str__), rent.getText().toString());
		clickFor(a, R.id.btn_confirm, str(R.string.msg_monthly_rent_empty));
		a.findViewById(R.id.txt_change_monthly_rent).performClick();
		rent.setText("3200");
		a.findViewById(R.id.txt_change_monthly_rent).performClick();
		// After saving, the field shows the amount with the unit appended.
		assertEquals("3200元", rent.getText().toString());
		a.findViewById(R.id.txt_change_cash_pledge).performClick();
		set(a, R.id.edit_cash_pledge, "");
		a.findViewById(R.id.txt_change_cash_pledge).performClick();
		clickFor(a, R.id.btn_confirm, str(R.string.msg_deposit_empty));
		a.findViewById(R.id.txt_change_cash_pledge).performClick();
		set(a, R.id.edit_cash_pledge, "6400");
		a.findViewById(R.id.txt_change_cash_pledge).performClick();

		LocalDate today = LocalDate.now();
		pick(a, R.id.btn_start_date, today.minusDays(1));
		// A start date before today is rejected when confirming.
		clickFor(a, R.id.btn_confirm, str(R.string.msg_start_time));
		pick(a, R.id.btn_start_date, today);
		pick(a, R.id.btn_stop_date, today.minusDays(1));
		// A stop date before the start date is rejected when confirming.
		clickFor(a, R.id.btn_confirm, str(R.string.msg_stop_time));
		pick(a, R.id.btn_stop_date, today.plusMonths(6));
		set(a, R.id.edit_incite_code, "a1");
		// A two-character invite code is rejected, while four letters and digits pass.
		clickFor(a, R.id.btn_confirm, str(R.string.msg_invite_code_error));
		// No publish request is sent while any check fails.
		assertEquals(0, server.hits("room/add_publish.do"));

		set(a, R.id.edit_incite_code, "AB12");
		((Spinner) a.findViewById(R.id.spn_pay_date)).setSelection(4);
		// Spinner index 4 is sent as pay day 5, one more than the index, as the detail check below
		// shows.
		a.findViewById(R.id.btn_confirm).performClick();
		assertEquals(h[0], next(a, LandlordFindRoomAct.class).getStringExtra("house_id"));
		// Publishing also sets result 13 on this screen, and the server's detail confirms that the
		// edited rent, deposit and stop date were sent.
		assertEquals(13, shadowOf(a).getResultCode());
		String detail = api(server, "room/detail.do", "ID", h[0]);
		assertEquals("5", field(detail, "PAY_DAY"));
		assertEquals("3200", field(detail, "MONEY"));
		assertEquals("6400", field(detail, "DEPOSIT"));
		assertEquals(today.plusMonths(6).toString(), field(detail, "END_DATE"));

		// Without a house_id extra the screen toasts and finishes at once.
		AddPuplishHouseAct noId = open(AddPuplishHouseAct.class, intent(AddPuplishHouseAct.class));
		assertEquals(str(R.string.house_id_null), ShadowToast.getTextOfLatestToast());
		assertTrue(noId.isFinishing());
	}

	/**
	 * Opens the date dialog for the button, sets the date and confirms. DatePickerDialog months
	 * are zero-based, so June becomes 5. Idling the main looper runs the posted handling before
	 * the button's text is checked.
	 */
	private static void pick(Activity a, int button, LocalDate date) {
		a.findViewById(button).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(date.toString(), text(a, button));
	}

	@Test
	public void houseDetailStopAndEvaluate() throws Exception {
		String tenant = server.addUser("13900000013", "123456", "王租客", "440106199003150028");
		String id = server.addRentedHouse(landlord, tenant, "2500");
		// State "2" is a rented house, which selects the layout with the tenant's name and
		// telephone.
		HouseInfoAct info = open(HouseInfoAct.class, intent(HouseInfoAct.class, "house_id", id, "house_state", "2"));
		StandIn.waitFor(() -> "王租客".equals(text(info, R.id.txt_name)));
		assertEquals("13900000013", text(info, R.id.txt_telephone));
		assertEquals("2500元", text(info, R.id.txt_monthly_rent));
		assertEquals("已出租", text(info, R.id.txt_state));
		// Pay day 28 comes from the house the server created.
		assertEquals(str(R.string.s_day_month, "28"), text(info, R.id.txt_pay_date));
		assertEquals(View.VISIBLE, info.findViewById(R.id.img_header_right).getVisibility());

		// The header's right image opens the evaluation screen for the tenant.
		info.findViewById(R.id.img_header_right).performClick();
		Intent toEvaluate = next(info, EvaluateAddAct.class);
		assertEquals(tenant, toEvaluate.getStringExtra("to_id"));
		EvaluateAddAct evaluate = open(EvaluateAddAct.class, toEvaluate);
		assertEquals("王租客", text(evaluate, R.id.txt_name));
		// Empty content is refused on the device without sending a request.
		clickFor(evaluate, R.id.txt_header_right, str(R.string.content_is_null));
		assertEquals(0, server.hits("evaluation/add.do"));
		set(evaluate, R.id.edit_content, "按时交租");
		// After content is typed, the evaluation is sent and can be found by listing evaluations
		// for the tenant's name and id card.
		evaluate.findViewById(R.id.txt_header_right).performClick();
		StandIn.waitFor(evaluate::isFinishing);
		assertTrue(api(server, "evaluation/list.do", "type", "1", "name", "王租客", "id_card_no", "440106199003150028")
				.contains("按时交租"));

		info.findViewById(R.id.btn_do_what).performClick();
		// Cancelling the first stop dialog changes nothing. The second dialog is confirmed, which
		// finishes the screen and calls stop once.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		info.findViewById(R.id.btn_do_what).performClick();
		assertEquals(str(R.string.to_stop_entrust), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(info::isFinishing);
		assertEquals(str(R.string.msg_stop_entrust_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.hits("room/stop.do"));
		// State "3" shows the house as stopped.
		HouseInfoAct stopped = open(HouseInfoAct.class, intent(HouseInfoAct.class, "house_id", id, "house_state", "3"));
		StandIn.waitFor(() -> "已停止委托".equals(text(stopped, R.id.txt_state)));

		String[] vacant = house(server, landlord, false);
		// A vacant house in state "0" has no tenant field, and its action button opens the publish
		// screen with the house id and current rent.
		HouseInfoAct wait = open(HouseInfoAct.class, intent(HouseInfoAct.class, "house_id", vacant[0], "house_state", "0"));
		StandIn.waitFor(() -> vacant[1].equals(text(wait, R.id.txt_house_id)));
		assertNull(wait.findViewById(R.id.txt_who));
		wait.findViewById(R.id.btn_do_what).performClick();
		IntentForResult toPublish = forResult(wait, AddPuplishHouseAct.class);
		assertEquals(vacant[0], toPublish.intent.getStringExtra("house_id"));
		assertEquals("1500", toPublish.intent.getStringExtra("monthly_rent"));

		// Without a house_id the detail screen toasts and finishes.
		HouseInfoAct noId = open(HouseInfoAct.class, intent(HouseInfoAct.class));
		assertEquals(str(R.string.msg_error_house_id_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(noId.isFinishing());
	}
}

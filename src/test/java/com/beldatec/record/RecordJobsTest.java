/*
 * Walks the rent-record screens for landlord and tenant, reached from UserCenterAct, using helpers
 * shared with LandlordJobsTest. Lists load ten items per page: probeThenLoadMore expects a refresh
 * to report nothing new and loadMore to fill in the rest. The landlord test creates eleven rented
 * houses so the house list needs a second page, opens the records of the last house created and
 * registers an offline payment. The tenant test first marks one month paid through the API and
 * then checks the state and amount texts.
 */
package com.beldatec.record;

import static com.beldatec.house.LandlordJobsTest.api;
import static com.beldatec.house.LandlordJobsTest.count;
import static com.beldatec.house.LandlordJobsTest.next;
import static com.beldatec.house.LandlordJobsTest.open;
import static com.beldatec.house.LandlordJobsTest.row;
import static com.beldatec.house.LandlordJobsTest.rows;
import static com.beldatec.house.LandlordJobsTest.str;
import static com.beldatec.house.LandlordJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.core.UserSession;
import com.base.activity.BaseListP2RefreshActivity;
import com.beldatec.user.UserCenterAct;
import com.zalravel.adapter.LandlordHouseListAdapter;
import com.zalravel.adapter.TenantHouseListAdapter;
import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.model.HouseItem;
import com.zalravel.standin.StandInServer;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
	private StandInServer server;
	/**
	 * The s_year_month arguments are the current year and the month padded to two digits, so month
	 * 3 is passed as "03"; the newest record row must show this text.
	 */
	private final String month = str(R.string.s_year_month, LocalDate.now().getYear(),
			String.format("%02d", LocalDate.now().getMonthValue()));

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void probeThenLoadMore(BaseListP2RefreshActivity a, int all) {
		// Clearing toasts first means the wait below can only be satisfied by the toast from this
		// refresh.
		ShadowToast.reset();
		a.onRefresh();
		// The not_find_new_data toast shows the refresh has finished before loadMore is called.
		StandIn.waitFor(() -> str(R.string.not_find_new_data).equals(ShadowToast.getTextOfLatestToast()));
		a.onLoadMore();
		StandIn.waitFor(() -> count(a) == all);
	}

	@Test
	public void landlordRecordsAndOfflinePay() {
		String landlord = StandIn.loggedIn(server, "13800000031", "李房东", "110101198001010010");
		String tenant = server.addUser("13900000031", "123456", "王租客", "440106199003150028");
		String house = null;
		// Only the id of the last house created is kept; the list opens that house's records.
		for (int i = 0; i < 11; i++)
			house = server.addRentedHouse(landlord, tenant, "2000");
		UserCenterAct center = open(UserCenterAct.class, null);
		center.findViewById(R.id.lay_record_list).performClick();
		HouseLandlordListAct houses = open(HouseLandlordListAct.class, next(center, HouseLandlordListAct.class));
		// The first page holds ten of the eleven houses, and loadMore has to bring in the
		// eleventh.
		StandIn.waitFor(() -> count(houses) == 10);
		assertTrue(rows(houses) instanceof LandlordHouseListAdapter);
		assertEquals("已出租", text(row(houses, 0), R.id.txt_state_name));
		probeThenLoadMore(houses, 11);

		((ListView) houses.findViewById(R.id.listview)).performItemClick(null, 1, 0);
		Intent toRecords = next(houses, RecordLandlordListAct.class);
		assertEquals(house, toRecords.getStringExtra("house_id"));
		assertEquals("2", toRecords.getStringExtra("house_state"));
		RecordLandlordListAct records = open(RecordLandlordListAct.class, toRecords);
		StandIn.waitFor(() -> count(records) == 10);
		// This house has twelve records: ten on the first page and two more after loadMore.
		probeThenLoadMore(records, 12);
		View first = row(records, 0);
		assertEquals(month, text(first, R.id.txt_date));
		assertEquals(str(R.string.stay_received_money), text(first, R.id.txt_state));
		assertEquals("2000元", text(first, R.id.txt_monthly_rent));
		assertEquals("0元", text(first, R.id.txt_received_money));

		first.findViewById(R.id.btn_pay).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Cancelling the confirmation sends nothing, so pay_rent still has no hits.
		d.findViewById(R.id.negativeButton).performClick();
		assertEquals(0, server.hits("renterpay/pay_rent.do"));
		first.findViewById(R.id.btn_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// After the confirmation the list reloads its first page, so the wait needs both the toast
		// and a count of ten.
		StandIn.waitFor(() -> "线下收款已登记".equals(ShadowToast.getTextOfLatestToast()) && count(records) == 10);
		View paid = row(records, 0);
		assertEquals(str(R.string.pay_offline), text(paid, R.id.txt_state));
		assertEquals("2000元", text(paid, R.id.txt_received_money));
		assertEquals(View.GONE, paid.findViewById(R.id.btn_pay).getVisibility());
		// Only the paid row loses its button; the next month's row keeps it.
		assertEquals(View.VISIBLE, row(records, 1).findViewById(R.id.btn_pay).getVisibility());
		// Because the reload left only ten rows, loadMore is needed again to get back to twelve.
		records.onLoadMore();
		StandIn.waitFor(() -> count(records) == 12);
	}

	@Test
	public void tenantRecordsShowTheStateText() throws Exception {
		String landlord = server.addUser("13800000031", "123456", "李房东", "110101198001010010");
		String tenant = StandIn.loggedIn(server, "13900000031", "王租客", "440106199003150028");
		// With landlord mode off, the record entry in the user center opens HouseTenantListAct.
		UserSession.setLandlordMode(false);
		String house = server.addRentedHouse(landlord, tenant, "1800");
		UserCenterAct center = open(UserCenterAct.class, null);
		center.findViewById(R.id.lay_record_list).performClick();
		HouseTenantListAct houses = open(HouseTenantListAct.class, next(center, HouseTenantListAct.class));
		StandIn.waitFor(() -> count(houses) == 1);
		assertTrue(rows(houses) instanceof TenantHouseListAdapter);
		String record = ((HouseItem) rows(houses).getItem(0)).getMonthId();
		// The landlord's side records the payment directly through the API with pay_type "2" for
		// the first record, so the tenant's list must show it as paid offline.
		api(server, "renterpay/pay_rent.do", "user_id", landlord, "room_id", house, "pay_type", "2", "record_id", record);

		((ListView) houses.findViewById(R.id.listview)).performItemClick(null, 1, 0);
		Intent toRecords = next(houses, RecordTenantListAct.class);
		assertEquals(house, toRecords.getStringExtra("house_id"));
		RecordTenantListAct records = open(RecordTenantListAct.class, toRecords);
		StandIn.waitFor(() -> count(records) == 10);
		probeThenLoadMore(records, 12);
		assertEquals(month, text(row(records, 0), R.id.txt_date));
		assertEquals("线下已付", text(row(records, 0), R.id.txt_state));
		assertEquals("1800元", text(row(records, 0), R.id.txt_pay_money));
		// The next month is still unpaid, so it shows the monthly rent and a paid amount of zero.
		assertEquals("待缴费", text(row(records, 1), R.id.txt_state));
		assertEquals("1800元", text(row(records, 1), R.id.txt_monthly_rent));
		assertEquals("0元", text(row(records, 1), R.id.txt_pay_money));
	}
}

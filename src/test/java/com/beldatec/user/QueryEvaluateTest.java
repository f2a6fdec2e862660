/*
 * Exercises the evaluation lookup. An input screen validates a name and an ID card number and
 * starts the result screen, which pages a tenant's evaluations from the server ten at a time.
 * search() fills both fields and returns the intent the header button started, or null when the
 * input was refused. rows() unwraps the list's HeaderViewListAdapter to reach the rows themselves.
 */
package com.beldatec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.model.EvaluateItem;
import com.zalravel.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryEvaluateTest {
	/**
	 * Accepted by the input screen. The same number ending in 4 is refused, so more than the
	 * length is checked.
	 */
	private static final String ID_CARD = "440106199001011235";
	private StandInServer server;
	private QueryEvaluateInputAct input;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		input = Robolectric.buildActivity(QueryEvaluateInputAct.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent search(String name, String idCard) {
		((EditText) input.findViewById(R.id.edit_name)).setText(name);
		((EditText) input.findViewById(R.id.edit_id_card_no)).setText(idCard);
		input.findViewById(R.id.btn_header_right).performClick();
		return shadowOf(input).getNextStartedActivity();
	}

	private static ListAdapter rows(QueryEvaluateResultAct result) {
		ListAdapter adapter = ((ListView) result.findViewById(R.id.listview)).getAdapter();
		// Returns null before the list has an adapter, which the first wait relies on.
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	@Test
	public void landlordPagesThroughATenantsEvaluations() {
		String landlord = StandIn.loggedIn(server, "13800000001", "张三", "");
		String tenant = server.addUser("13900000002", "123456", "李四", ID_CARD);
		// 21 evaluations give pages of 10, 10 and 1, so the third load is the short one that ends
		// paging.
		for (int i = 1; i <= 21; i++)
			server.addEvaluation(landlord, tenant, "1", "评价" + i);

		QueryEvaluateResultAct result = Robolectric.buildActivity(QueryEvaluateResultAct.class, search("李四", ID_CARD)).setup().get();
		StandIn.waitFor(() -> rows(result) != null);
		assertEquals(10, rows(result).getCount());
		// Newest first: the last one added heads the list.
		assertEquals("评价21", ((EvaluateItem) rows(result).getItem(0)).getContent());
		// onLoadMore is called directly rather than by scrolling the list.
		result.onLoadMore();
		StandIn.waitFor(() -> rows(result).getCount() == 20);
		result.onLoadMore();
		StandIn.waitFor(() -> rows(result).getCount() == 21);
		// After the short last page, the screen reports that everything is loaded.
		assertEquals("已加载全部数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nameAndIdCardAreCheckedAndNoEvaluationsSayNoData() {
		// Each row holds a name, an ID number and the expected toast. A name needs at least two
		// characters, and an ID number is refused when it is empty, too short or has a wrong final
		// character.
		String[][] refused = { { "", ID_CARD, "请输入正确的姓名（至少2个字）" }, { "李", ID_CARD, "请输入正确的姓名（至少2个字）" },
				{ "李四", "", "身份证号码有误" }, { "李四", "4401061990", "身份证号码有误" }, { "李四", "440106199001011234", "身份证号码有误" } };
		for (String[] r : refused) {
			// A refused search starts no activity, so the next started intent is null.
			assertNull(search(r[0], r[1]));
			assertEquals(r[2], ShadowToast.getTextOfLatestToast());
		}

		// A lower-case x as the final character is accepted, and a person with no evaluations gets
		// the no-data toast.
		Robolectric.buildActivity(QueryEvaluateResultAct.class, search("王五", "11010519491231002x")).setup();
		StandIn.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
	}
}

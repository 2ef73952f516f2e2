/*
 * Tests the four order-state lists on DfkActivity and the way into the refund screen. orders opens
 * one list from the mine tab and waits for its adapter, which appears only once the server has
 * answered. onlyRow then waits for a single drawn row, checks that the hint text is hidden, and
 * joins the row's number, size and colour.
 */
package com.Minoto.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Minoto.vk.Interface.Inter.DfkActivity;
import com.Minoto.vk.Interface.user.RefundActivity;

import org.junit.Test;

/** The four order lists and the refund form. */
public class OrdersTest extends ShopTest {

	private static DfkActivity orders(MainActivity main, int entry) throws Exception {
		click(main, R.id.vip_layout);
		click(main, entry);
		DfkActivity orders = next(main);
		// The adapter is set after the load answers even when the result is empty, and
		// noOrdersShowsTheText relies on that.
		waitFor(() -> ((ListView) view(orders, R.id.daifu_listview)).getAdapter() != null);
		return orders;
	}

	private static String onlyRow(DfkActivity orders) {
		ListView list = (ListView) view(orders, R.id.daifu_listview);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals(View.GONE, view(orders, R.id.tv_tishi).getVisibility());
		View row = list.getChildAt(0);
		return ((TextView) row.findViewById(R.id.number)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_type)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_color)).getText();
	}

	@Test
	public void eachListShowsTheOrdersInItsState() throws Exception {
		MainActivity main = login("13800000002", "123456");
		// Each of the four entries shows a different order of the same member, one order per
		// state.
		assertEquals("NO1 L 黑色", onlyRow(orders(main, R.id.rg_daifukuan)));
		assertEquals("NO2 XL 红色", onlyRow(orders(main, R.id.rg_daifahuo)));
		assertEquals("NO3 XXL 黑色", onlyRow(orders(main, R.id.rg_daishouhuo)));
		assertEquals("NO4 XXXL 红色", onlyRow(orders(main, R.id.rg_yishouhuo)));
	}

	@Test
	public void noOrdersShowsTheText() throws Exception {
		// This account has no orders, so the list gets an adapter with zero entries and the hint
		// becomes visible.
		DfkActivity orders = orders(login("13500000003", "654321"), R.id.rg_daifukuan);
		assertEquals(View.VISIBLE, view(orders, R.id.tv_tishi).getVisibility());
		assertEquals(0, orders.<ListView>findViewById(R.id.daifu_listview).getAdapter().getCount());
	}

	@Test
	public void tappingAPaidOrderOpensTheRefundForm() throws Exception {
		MainActivity main = login("13800000002", "123456");
		DfkActivity unpaid = orders(main, R.id.rg_daifukuan);
		ListView unpaidList = (ListView) view(unpaid, R.id.daifu_listview);
		onlyRow(unpaid);
		// Tapping an unpaid order starts no screen. Only an order in the rg_daifahuo list opens
		// the refund form, and that form's back button finishes it.
		unpaidList.performItemClick(unpaidList.getChildAt(0), 0, 0);
		assertNull(shadowOf(unpaid).getNextStartedActivity());

		DfkActivity paid = orders(main, R.id.rg_daifahuo);
		ListView list = (ListView) view(paid, R.id.daifu_listview);
		onlyRow(paid);
		list.performItemClick(list.getChildAt(0), 0, 0);
		RefundActivity refund = next(paid);
		click(refund, R.id.iv_back);
		assertTrue(refund.isFinishing());
	}
}

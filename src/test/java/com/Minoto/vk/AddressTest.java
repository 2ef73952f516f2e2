/*
 * Tests the address screens against the shared server from the base class. A logged-in member
 * opens the address list from the mine tab, adds addresses through the add form, and deletes one
 * with a long press and a confirmation. The add helper goes list, then form, then a new list,
 * because the list screen finishes when the form opens and the form starts a fresh list when it
 * saves. The rows helper waits until the list has drawn the expected number of rows.
 */
package com.Minoto.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.Minoto.vk.Interface.address.BuyAddress;
import com.Minoto.vk.Interface.address.PersonAddress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The address list, adding and deleting addresses. */
public class AddressTest extends ShopTest {

	/**
	 * Returns the new list screen, not the one passed in. Callers must keep the result, because
	 * the old list is already finishing once the form opens.
	 */
	private static PersonAddress add(PersonAddress list, String name, String phone, String street) throws Exception {
		click(list, R.id.myset_address_linear);
		assertTrue(list.isFinishing());
		BuyAddress add = next(list);
		type(add, R.id.my_set_buyaddress_name, name);
		type(add, R.id.my_set_buyaddress_phone, phone);
		type(add, R.id.my_set_buyaddress_jiequ, street);
		click(add, R.id.my_set_buyaddress_address_btn);
		waitFor(add::isFinishing);
		return next(add);
	}

	private static ListView rows(PersonAddress list, int count) {
		ListView rows = (ListView) view(list, R.id.myset_address_listView1);
		// Counts drawn child views, so it depends on every row fitting on screen. The list loads
		// asynchronously, which is why it waits.
		waitFor(() -> rows.getChildCount() == count);
		return rows;
	}

	@Test
	public void addsTwoAddressesListsThemAndDeletesOne() throws Exception {
		MainActivity main = login("13800000002", "123456");
		click(main, R.id.vip_layout);
		click(main, R.id.ll_address);
		PersonAddress list = next(main);
		// The member starts with one address on the server, so each add raises the count by one:
		// 1, 2, then 3.
		rows(list, 1);
		list = add(list, "王五", "13600000001", "上海市浦东新区世纪大道2号");
		rows(list, 2);
		list = add(list, "赵六", "13600000002", "广州市天河区天河路3号");
		ListView rows = rows(list, 3);
		assertEquals("赵六", ((TextView) rows.getChildAt(2).findViewById(R.id.myset_address_item_name)).getText().toString());
		// After a save, the "userId" preferences hold the newest address's street under
		// addressAccept, so after the second add they hold that street.
		assertEquals("广州市天河区天河路3号",
				RuntimeEnvironment.getApplication().getSharedPreferences("userId", 0).getString("addressAccept", ""));

		// Long-pressing the first row and confirming deletes it. The wait needs both the drawn
		// list and the server table to drop to two.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows.getChildCount() == 2 && server.table("address").size() == 2);
		assertEquals("王五", ((TextView) rows.getChildAt(0).findViewById(R.id.myset_address_item_name)).getText().toString());
		assertEquals("王五", server.table("address").get(0).getString("addressName"));
	}

	@Test
	public void emptyFieldIsRefused() throws Exception {
		MainActivity main = login("13800000002", "123456");
		click(main, R.id.vip_layout);
		click(main, R.id.ll_address);
		PersonAddress list = next(main);
		click(list, R.id.myset_address_linear);
		BuyAddress add = next(list);
		// With every field empty, the recipient check fires first. With a name and street but no
		// phone, the phone check fires. In both cases the server still has only its one starting
		// row.
		click(add, R.id.my_set_buyaddress_address_btn);
		assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.my_set_buyaddress_name, "王五");
		type(add, R.id.my_set_buyaddress_jiequ, "上海市");
		click(add, R.id.my_set_buyaddress_address_btn);
		assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.table("address").size());
	}
}

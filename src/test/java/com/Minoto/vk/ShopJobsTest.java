/*
 * Tests the shopping flow: the home grid, the product detail screen BabyActivity, the
 * confirm-order screen, the cart fragment and Shoppings. detail switches to the home tab and taps
 * the first grid cell. choose taps option views and checks that each one now has the
 * yuanjiao_choice background. Tests seed and read the server's market and order tables directly,
 * to set up data and to check what the app sent.
 */
package com.Minoto.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.Minoto.vk.Interface.address.PersonAddress;
import com.Minoto.vk.Interface.cart.Shoppings;
import com.Minoto.vk.Interface.home.BabyActivity;
import com.Minoto.vk.Interface.home.BuynowActivity;
import com.Minoto.vk.Interface.home.SelectPayTypeActivity;
import com.Minoto.vk.Interface.user.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Home, product detail, confirm order and cart. */
public class ShopJobsTest extends ShopTest {

	private static BabyActivity detail(MainActivity main) throws Exception {
		// Clicks the home tab first so the helper works whatever tab main is showing. Only the
		// first product opens a detail screen.
		click(main, R.id.course_layout);
		GridView grid = (GridView) view(main, R.id.my_gridview_hot);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		return next(main);
	}

	private static void choose(BabyActivity detail, int... options) {
		for (int option : options) {
			// Each option is checked right after it is tapped, because a later pick in the same
			// group resets the earlier one (black, then red, below).
			click(detail, option);
			assertEquals(R.drawable.yuanjiao_choice,
					shadowOf(view(detail, option).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void homeOpensTheFirstProductOnlyAndSwapsPlayAndStop() throws Exception {
		MainActivity main = start();
		GridView grid = (GridView) view(main, R.id.my_gridview_hot);
		// The second product is not on sale: tapping it shows a toast and starts no screen.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("该商品尚未上架，敬请期待！！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertTrue(detail(main) instanceof BabyActivity);

		ShadowVideoView video = shadowOf((VideoView) view(main, R.id.videoView));
		// Play sets the video URI to a resource of the app's package and starts it, hiding play
		// and showing stop. Stop pauses the video and swaps the buttons back, so at each step only
		// one of the two is visible.
		click(main, R.id.play);
		assertEquals("android.resource://com.Minoto.vk/2131034112", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(View.GONE, view(main, R.id.play).getVisibility());
		assertEquals(View.VISIBLE, view(main, R.id.stop).getVisibility());
		click(main, R.id.stop);
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		assertEquals(View.VISIBLE, view(main, R.id.play).getVisibility());
		assertEquals(View.GONE, view(main, R.id.stop).getVisibility());
	}

	@Test
	public void memberGetsHisPriceAndCodeAddsToCartOnceAndBuysNow() throws Exception {
		BabyActivity detail = detail(login("13800000002", "123456"));
		// For a logged-in member, the promotion code field is filled from the server with the
		// referrer's number and disabled, and the price becomes the member price. The wait is for
		// that load to arrive.
		waitFor(() -> text(detail, R.id.ed_tuiguangma).equals("13800000001"));
		assertEquals("208", text(detail, R.id.tv_price));
		assertFalse(view(detail, R.id.ed_tuiguangma).isEnabled());
		assertEquals(5, ((android.support.v4.view.ViewPager) view(detail, R.id.viewPager)).getAdapter().getCount());

		// Picking black and then red leaves red chosen and puts black back on the plain yuanjiao
		// background, so only one colour can be chosen.
		choose(detail, R.id.XL, R.id.black, R.id.red);
		assertEquals(R.drawable.yuanjiao, shadowOf(view(detail, R.id.black).getBackground()).getCreatedFromResId());
		click(detail, R.id.put_in);
		waitForToast("添加成功");
		// The first add writes one market row with the chosen colour, the chosen size and the
		// member price. Adding the same item a second time is refused with a toast and still
		// leaves one row.
		JSONObject row = server.table("market").get(0);
		assertEquals("红色", row.getString("colourName"));
		assertEquals("XL", row.getString("sizeName"));
		assertEquals("208", row.getString("price"));
		click(detail, R.id.put_in);
		waitForToast("购物车已存在，无法进行二次添加");
		assertEquals(1, server.table("market").size());

		// Buy now creates an order on the server before starting BuynowActivity, hence the wait
		// for the started intent. The member already has four orders, so the new one is the fifth,
		// at index 4.
		click(detail, R.id.buy_now);
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		BuynowActivity buy = next(detail);
		assertEquals("红色  XL", text(buy, R.id.tv_type_color));
		assertEquals("208元", text(buy, R.id.textview2));
		assertEquals(5, server.table("order").size());
		assertEquals(208, server.table("order").get(4).getInt("price"));
	}

	@Test
	public void detailRefusesWithoutLoginCodeColourSizeOrMemberCode() throws Exception {
		// A guest sees the non-member price. Adding to the cart shows a login toast and opens
		// LoginActivity.
		BabyActivity guest = detail(start());
		assertEquals("298", text(guest, R.id.tv_price));
		click(guest, R.id.put_in);
		assertEquals("您还没有登录，请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(guest) instanceof LoginActivity);

		// A logged-in non-member hits the checks in this order: promotion code, colour, size, then
		// a server check that the code belongs to a member. The colour check also fires on buy
		// now. Nothing reaches the market table.
		BabyActivity detail = detail(login("13500000003", "654321"));
		assertEquals("298", text(detail, R.id.tv_price));
		click(detail, R.id.put_in);
		assertEquals("请填写推广码", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.ed_tuiguangma, "13500000003");
		click(detail, R.id.buy_now);
		assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
		choose(detail, R.id.black);
		click(detail, R.id.put_in);
		assertEquals("亲，你还没有选择类型", ShadowToast.getTextOfLatestToast());
		choose(detail, R.id.L);
		click(detail, R.id.put_in);
		waitForToast("你填的推广人还不是我们的会员，请联系我们的客服获取会员推广码");
		assertTrue(server.table("market").isEmpty());
	}

	@Test
	public void confirmShowsTheListedAddressAndGoesOnToPay() throws Exception {
		MainActivity main = login("13800000002", "123456");
		BabyActivity detail = detail(main);
		choose(detail, R.id.L, R.id.black);
		click(detail, R.id.buy_now);
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		// The first confirm screen has no address to show. Opening the address list from it and
		// letting that list's one row load is what lets the next confirm screen show the address.
		BuynowActivity noAddress = next(detail);
		click(noAddress, R.id.tv_buy_ok);
		assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
		click(noAddress, R.id.itemdes_imageview5);
		// The confirm screen finishes when it opens the address list, so the test goes back to the
		// detail screen for a fresh confirm screen.
		assertTrue(noAddress.isFinishing());
		PersonAddress addresses = next(noAddress);
		waitFor(() -> ((ListView) view(addresses, R.id.myset_address_listView1)).getCount() == 1);

		click(detail, R.id.buy_now);
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		BuynowActivity buy = next(detail);
		assertEquals("张会员", text(buy, R.id.address_name));
		assertEquals("13800000002", text(buy, R.id.myset_address_phone));
		assertEquals("北京市朝阳区建国路1号", text(buy, R.id.myset_address_item_provinces));
		assertEquals("黑色  L", text(buy, R.id.tv_type_color));
		click(buy, R.id.tv_buy_ok);
		SelectPayTypeActivity pay = next(buy);
		// The pay screen shows the member price passed on from the confirm screen.
		assertEquals("208元", text(pay, R.id.price));
	}

	@Test
	public void cartTotalsTheTickedRowsDeletesAndBuys() throws Exception {
		// Seeds two cart rows for user 2 before the app starts, priced 208 and 298.
		server.table("market").add(new JSONObject("{marketId:'m1',userId:'2',productId:'1',sizeName:'L',colourName:'黑色',price:'208'}"));
		server.table("market").add(new JSONObject("{marketId:'m2',userId:'2',productId:'1',sizeName:'XL',colourName:'红色',price:'298'}"));
		MainActivity main = start();
		click(main, R.id.found_layout);
		click(main, R.id.tv_cart_buy_or_del);
		// A guest who taps buy in the cart only gets the login toast.
		assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());

		login("13800000002", "123456");
		// After login, the test leaves the cart tab and reopens it so the cart reloads for the
		// logged-in user.
		click(main, R.id.found_layout);
		click(main, R.id.course_layout);
		click(main, R.id.found_layout);
		ListView list = (ListView) view(main, R.id.listView_cart);
		waitFor(() -> list.getChildCount() == 2);
		CheckBox all = (CheckBox) view(main, R.id.check_box);
		CheckBox first = (CheckBox) list.getChildAt(0).findViewById(R.id.cb_choice);
		CheckBox second = (CheckBox) list.getChildAt(1).findViewById(R.id.cb_choice);
		first.performClick();
		// The total follows the ticked rows. The first row alone gives 208, and both give 208 +
		// 298 = 506 and tick the all box by themselves. Unticking the first leaves 298 and unticks
		// the all box.
		assertEquals("合计: ￥208.0", text(main, R.id.tv_cart_Allprice));
		second.performClick();
		assertEquals("合计: ￥506.0", text(main, R.id.tv_cart_Allprice));
		assertTrue(all.isChecked());
		first.performClick();
		assertEquals("合计: ￥298.0", text(main, R.id.tv_cart_Allprice));
		assertFalse(all.isChecked());
		// The all box ticks or unticks every row, setting the total to 506 or 0.
		all.performClick();
		assertTrue(first.isChecked() && second.isChecked());
		assertEquals("合计: ￥506.0", text(main, R.id.tv_cart_Allprice));
		all.performClick();
		assertFalse(first.isChecked() || second.isChecked());
		assertEquals("合计: ￥0.0", text(main, R.id.tv_cart_Allprice));
		second.performClick();

		// With only the second row ticked, buy opens the pay screen with that row's 298.
		click(main, R.id.tv_cart_buy_or_del);
		SelectPayTypeActivity pay = next(main);
		assertEquals("合计: ￥298.0", text(pay, R.id.price));

		// Tapping a row opens Shoppings. A long press and confirm deletes row m1 on the server,
		// and the total returns to zero because no row stays ticked.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(next(main) instanceof Shoppings);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getChildCount() == 1 && server.table("market").size() == 1);
		assertEquals("m2", server.table("market").get(0).getString("marketId"));
		assertEquals("合计: ￥0.0", text(main, R.id.tv_cart_Allprice));
		((CheckBox) list.getChildAt(0).findViewById(R.id.cb_choice)).performClick();
		assertEquals("合计: ￥298.0", text(main, R.id.tv_cart_Allprice));
		assertTrue(all.isChecked());
		// Deletes the last row. After the cart tab is reopened, the total is zero and the all box
		// is clear, and the deleted marketId is in the "type" preferences.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TextView total = (TextView) view(main, R.id.tv_cart_Allprice);
		click(main, R.id.found_layout);
		assertEquals("合计: ￥0.0", total.getText().toString());
		assertFalse(all.isChecked());
		waitFor(() -> "m2".equals(main.getSharedPreferences("type", 0).getString("marketId", "")));
		assertTrue(server.table("market").isEmpty());

		// Eight rows, four sizes times two colours at 208 each, are more than the list draws, so
		// getCount is 8 while there are fewer child views.
		for (String size : new String[] { "L", "XL", "XXL", "XXXL" }) {
			for (String colour : new String[] { "黑色", "红色" }) {
				server.table("market").add(new JSONObject().put("marketId", size + colour).put("userId", "2")
						.put("productId", "1").put("sizeName", size).put("colourName", colour).put("price", "208"));
			}
		}
		click(main, R.id.found_layout);
		ListView full = (ListView) view(main, R.id.listView_cart);
		waitFor(() -> full.getCount() == 8);
		assertTrue(full.getChildCount() < 8);
		((CheckBox) view(main, R.id.check_box)).performClick();
		for (int i = 0; i < full.getChildCount(); i++) {
			assertTrue(((CheckBox) full.getChildAt(i).findViewById(R.id.cb_choice)).isChecked());
		}
		assertEquals("合计: ￥" + 208.0f * full.getChildCount(), text(main, R.id.tv_cart_Allprice));

		Fragment cart = main.getSupportFragmentManager().findFragmentById(R.id.content);
		// Detaching and reattaching the fragment rebuilds its view. Waiting for a different
		// adapter shows that the list was loaded again, still with eight rows.
		main.getSupportFragmentManager().beginTransaction().detach(cart).commitNow();
		main.getSupportFragmentManager().beginTransaction().attach(cart).commitNow();
		ListView again = (ListView) view(main, R.id.listView_cart);
		ListAdapter kept = again.getAdapter();
		waitFor(() -> again.getAdapter() != kept);
		assertEquals(8, again.getCount());
	}

	@Test
	public void shoppingsShowsTheSizeAndColourTheDetailKept() throws Exception {
		// One row is seeded and a second is added through the detail screen, so the cart shows
		// two. The row just added is drawn first and shows its size and colour in Shoppings.
		server.table("market").add(new JSONObject("{marketId:'m1',userId:'2',productId:'1',sizeName:'L',colourName:'黑色',price:'208'}"));
		MainActivity main = login("13800000002", "123456");
		BabyActivity detail = detail(main);
		choose(detail, R.id.XXL, R.id.red);
		type(detail, R.id.ed_tuiguangma, "13800000001");
		click(detail, R.id.put_in);
		waitForToast("添加成功");
		click(main, R.id.found_layout);
		ListView list = (ListView) view(main, R.id.listView_cart);
		waitFor(() -> list.getChildCount() == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Shoppings shoppings = next(main);
		assertEquals("XXL", text(shoppings, R.id.shopping_type));
		assertEquals("红色", text(shoppings, R.id.shopping_color));
	}
}

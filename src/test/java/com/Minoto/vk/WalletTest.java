package com.Minoto.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.Minoto.vk.Interface.duihuan.Conversion;
import com.Minoto.vk.Interface.user.DetailActivity;
import com.Minoto.vk.Interface.user.WithDraw;
import com.Minoto.vk.Interface.user.WithdrawDeposit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Wallet, withdrawals, withdrawal records and the coin exchange. */
public class WalletTest extends ShopTest {

	/**
	 * Opens the wallet through the member area and waits until the coin figure is filled, so
	 * callers assert on loaded figures rather than on empty fields.
	 */
	private static WithDraw wallet(String mobile, String password) throws Exception {
		MainActivity main = login(mobile, password);
		click(main, R.id.vip_layout);
		click(main, R.id.ll_withdraw);
		WithDraw wallet = next(main);
		waitFor(() -> text(wallet, R.id.currency).length() > 0);
		return wallet;
	}

	/**
	 * getChildAt counts the rows the ListView has laid out, not adapter positions, so this reads
	 * only rows that are on screen.
	 */
	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void walletShowsTheFiguresAndOpensWithdrawAndExchange() throws Exception {
		WithDraw wallet = wallet("13800000002", "123456");
		assertEquals("500元", text(wallet, R.id.tv_userAmount));
		assertEquals("120元", text(wallet, R.id.shengdai_userTpromoamount));
		assertEquals("60元", text(wallet, R.id.shidai_userTpromoamount));
		assertEquals("30元", text(wallet, R.id.qudai_userTpromoamount));
		assertEquals("210元", text(wallet, R.id.qudai_userRewardscommission));
		assertEquals("300", text(wallet, R.id.currency));
		click(wallet, R.id.stock_rights);
		assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
		click(wallet, R.id.tixian);
		WithdrawDeposit withdraw = next(wallet);
		assertEquals("500元", text(withdraw, R.id.id_order_money));
		click(wallet, R.id.conversion);
		assertTrue(next(wallet) instanceof Conversion);
	}

	@Test
	public void walletRefusesWithdrawUnder100AndExchangeUnder298Coins() throws Exception {
		WithDraw wallet = wallet("13500000003", "654321");
		click(wallet, R.id.tixian);
		assertEquals("账户余额大于100元才可提现", ShadowToast.getTextOfLatestToast());
		click(wallet, R.id.conversion);
		assertEquals("不可兑换", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wallet).getNextStartedActivity());

		MainActivity main = login("13800000002", "123456");
		// Going offline before the wallet opens leaves its figures unloaded; withdrawing is then
		// refused with the low-balance toast, the same as for a real small balance.
		offline();
		click(main, R.id.vip_layout);
		click(main, R.id.ll_withdraw);
		WithDraw unloaded = next(main);
		click(unloaded, R.id.tixian);
		assertEquals("账户余额大于100元才可提现", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(unloaded).getNextStartedActivity());
	}

	@Test
	public void withdrawChecksItsFieldsAndTheServerAndRecordsShowBothTabs() throws Exception {
		WithDraw wallet = wallet("13800000002", "123456");
		click(wallet, R.id.tixian);
		WithdrawDeposit withdraw = next(wallet);
		click(withdraw, R.id.btn_deposit);
		assertEquals("支付宝账户不能为空", ShadowToast.getTextOfLatestToast());
		type(withdraw, R.id.id_number, "zhang@alipay.test");
		click(withdraw, R.id.btn_deposit);
		assertEquals("支付宝名称不能为空", ShadowToast.getTextOfLatestToast());
		type(withdraw, R.id.id_name, "张会员");
		click(withdraw, R.id.btn_deposit);
		assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
		// 600 is more than the balance of 500, and the server only pays an amount from 100 up to
		// the balance, so this request is refused.
		type(withdraw, R.id.id_money, "600");
		click(withdraw, R.id.btn_deposit);
		waitForToast("金额小于100或金额大于账户余额");
		type(withdraw, R.id.id_money, "150");
		click(withdraw, R.id.btn_deposit);
		waitForToast("提现请求成功，请于当天24点查看提现结果");
		// 500 minus the 150 just withdrawn leaves 350; index 1 is expected to be this user's row.
		assertEquals(350, server.table("user").get(1).getInt("userAmount"));

		click(withdraw, R.id.btn_detail);
		DetailActivity detail = next(withdraw);
		ListView list = (ListView) view(detail, R.id.listview);
		// The success tab holds the seeded record of 200 and then the new 150, in the order the
		// server stored them.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("200", cell(list, 0, R.id.success_money));
		assertEquals("2026-11-01", cell(list, 0, R.id.success_time));
		assertEquals("zhang@alipay.test", cell(list, 0, R.id.success_zhanghao));
		assertEquals("150", cell(list, 1, R.id.success_money));
		click(detail, R.id.detail_defeated);
		waitFor(() -> list.getChildCount() == 2);
		// The failed tab shows the rows the server stored with status 0: 900 and the refused 600
		// from above.
		assertEquals("900", cell(list, 0, R.id.success_money));
		assertEquals("600", cell(list, 1, R.id.success_money));

		offline();
		click(withdraw, R.id.btn_deposit);
		waitForToast("网络异常，请稍后再试");
	}

	@Test
	public void exchangeTakes298CoinsOnceAndThenSaysTooFew() throws Exception {
		WithDraw wallet = wallet("13800000002", "123456");
		click(wallet, R.id.conversion);
		// Both exchange screens are opened before either pays, so the second still offers the
		// exchange after the coins are spent.
		Conversion first = next(wallet);
		click(wallet, R.id.conversion);
		Conversion second = next(wallet);
		assertEquals("298", text(first, R.id.duihuan_price));
		click(first, R.id.btn_fukuan);
		waitForToast("兑换成功");
		assertTrue(first.isFinishing());
		// 300 coins minus 298 leaves 2; the exchange adds a paid order, expected at index 4 after
		// the seeded orders.
		assertEquals(2, server.table("user").get(1).getInt("userCoin"));
		assertEquals("1", server.table("order").get(4).getString("orderStatus"));
		click(second, R.id.btn_fukuan);
		// The server now sees 2 coins, below 298, and refuses the exchange.
		waitForToast("虚拟币不足，无法兑换");
	}
}

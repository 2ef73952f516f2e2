/*
 * Tests WeChat login and the two payment ways. installWeChat registers a package named
 * com.tencent.mm with Robolectric's package manager; until then, both WeChat buttons show the
 * not-installed toast. WXAPIFactory and PayTask each keep a static paid flag that tests switch on.
 * The @After method clears both flags so no later test sees a paid answer.
 */
package com.Minoto.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.Minoto.vk.Interface.home.SelectPayTypeActivity;
import com.Minoto.vk.Interface.user.LoginActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat login and paying through the WeChat and Alipay stand-ins. */
public class PayTest extends ShopTest {

	@After
	public void unpaid() {
		WXAPIFactory.setPaid(false);
		PayTask.setPaid(false);
	}

	private static void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = "com.tencent.mm";
		// Both the package info and its application info carry the package name.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	@Test
	public void weChatLoginNeedsWeChatAndSendsAFreshAuthRequest() throws Exception {
		MainActivity main = start();
		click(main, R.id.vip_layout);
		click(main, R.id.vip_iv_title);
		LoginActivity login = next(main);
		click(login, R.id.weixin_log);
		assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());

		installWeChat();
		click(login, R.id.weixin_log);
		SendAuth.Req first = (SendAuth.Req) WXAPIFactory.getLastReq();
		assertEquals("snsapi_userinfo", first.scope);
		// The auth request's state equals LoginActivity.unid at the moment it is sent. The second
		// tap must produce a different state, so every tap makes a new value.
		assertEquals(LoginActivity.unid, first.state);
		click(login, R.id.weixin_log);
		assertNotEquals(first.state, ((SendAuth.Req) WXAPIFactory.getLastReq()).state);
	}

	@Test
	public void bothPayWaysAnswerUnpaidUnlessATestSetsThemPaid() throws Exception {
		MainActivity main = login("13800000002", "123456");
		click(main, R.id.found_layout);
		click(main, R.id.tv_cart_buy_or_del);
		SelectPayTypeActivity pay = next(main);
		// The cart is empty at this point, so the pay screen's total is zero.
		assertEquals("合计: ￥0.0", text(pay, R.id.price));
		click(pay, R.id.ll_weixin);
		assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());

		installWeChat();
		click(pay, R.id.ll_weixin);
		assertTrue(WXAPIFactory.getLastReq() instanceof PayReq);
		// The pay request is sent, but while the paid flag is unset the app reports the payment as
		// unfinished. With the flag set, the same tap reports success.
		assertEquals("支付未完成，订单尚未付款", ShadowToast.getTextOfLatestToast());
		WXAPIFactory.setPaid(true);
		click(pay, R.id.ll_weixin);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		click(pay, R.id.ll_zhifubao);
		// The Alipay result is awaited rather than read at once, because it reaches the toast only
		// after later looper work.
		waitForToast("支付未完成，订单尚未付款");
		PayTask.setPaid(true);
		click(pay, R.id.ll_zhifubao);
		waitForToast("支付成功");
	}
}

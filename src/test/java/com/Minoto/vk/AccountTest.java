/*
 * Runs account flows end to end under Robolectric against the server fixture inherited from
 * ShopTest. The flows are login, failed login, registration, password change, the guarded entries
 * of the mine page and the profile's phone binding. Each test drives real screens by clicking
 * views and typing into fields, follows started activities with next(), and checks toasts, the
 * shared "userId" preferences and the server's user table. Local validation toasts are read at
 * once, while results that need a server reply are awaited with waitForToast.
 */
package com.Minoto.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import com.Minoto.vk.Interface.Inter.DFHActivity;
import com.Minoto.vk.Interface.Inter.DSHActivity;
import com.Minoto.vk.Interface.Inter.DfkActivity;
import com.Minoto.vk.Interface.Inter.YshActivity;
import com.Minoto.vk.Interface.address.PersonAddress;
import com.Minoto.vk.Interface.team.TeamActivity;
import com.Minoto.vk.Interface.user.ChangeActivity;
import com.Minoto.vk.Interface.user.LoginActivity;
import com.Minoto.vk.Interface.user.Personal;
import com.Minoto.vk.Interface.user.QuDaiActivity;
import com.Minoto.vk.Interface.user.RegisterActivity;
import com.Minoto.vk.Interface.user.ShengDaiActivity;
import com.Minoto.vk.Interface.user.ShiDaiActivity;
import com.Minoto.vk.Interface.user.WithDraw;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, register, change password, the mine page and the profile. */
public class AccountTest extends ShopTest {

	/**
	 * Opens the same preferences file the screens use, so tests see exactly what the app stored.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userId", 0);
	}

	/**
	 * Reaches the login screen the way a user does: the mine tab, then its title, which opens
	 * LoginActivity while logged out.
	 */
	private static LoginActivity loginScreen(MainActivity main) throws Exception {
		click(main, R.id.vip_layout);
		click(main, R.id.vip_iv_title);
		return next(main);
	}

	@Test
	public void loginStoresTheUserAndTheMinePageShowsTheMobile() throws Exception {
		MainActivity main = login("13800000002", "123456");
		assertTrue(LoginActivity.isLoginSuccess);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The stored userId and userStatus come from the seeded account: id "2" and status "1".
		assertEquals("2", prefs().getString("userId", ""));
		assertEquals("1", prefs().getString("userStatus", ""));
		click(main, R.id.vip_layout);
		assertEquals("13800000002", text(main, R.id.vip_iv_title));

		// A stored nickname replaces the mobile in the mine title; the tab is clicked again so
		// that a new fragment reads the preference.
		prefs().edit().putString("nickname", "微信昵称").commit();
		click(main, R.id.vip_layout);
		assertEquals("微信昵称", text(main, R.id.vip_iv_title));
	}

	@Test
	public void refusedOrEmptyLoginLeavesTheUserLoggedOut() throws Exception {
		MainActivity main = start();
		LoginActivity login = loginScreen(main);
		// Empty fields are rejected locally, so that toast is read straight away; the wrong
		// password needs a server round trip and is awaited.
		click(login, R.id.user_login_button);
		assertEquals("请输入用户名或密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_username, "13800000002");
		type(login, R.id.login_password, "wrong");
		click(login, R.id.user_login_button);
		waitForToast("请输入正确的用户名和密码");
		assertFalse(LoginActivity.isLoginSuccess);
		// On failure the login screen stays open, and a guarded entry still refuses.
		assertFalse(login.isFinishing());
		click(main, R.id.ll_address);
		assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerChecksThePhoneAndPasswordsAndTheTakenMobile() throws Exception {
		LoginActivity login = loginScreen(start());
		click(login, R.id.user_regist_button);
		RegisterActivity register = next(login);
		// Checks fail in the screen's own order: the short number first, then mismatched
		// passwords, then the server's taken-mobile reply for the seeded number.
		type(register, R.id.et_register_phone_id, "12345");
		click(register, R.id.btnLogin);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_register_phone_id, "13800000002");
		type(register, R.id.et_register_password_id, "abc123");
		type(register, R.id.etResultpassword, "abc124");
		click(register, R.id.btnLogin);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(register, R.id.etResultpassword, "abc123");
		type(register, R.id.etName, "新用户");
		click(register, R.id.btnLogin);
		waitForToast("手机号已存在");
		// Only the phone changes; the passwords and name typed earlier stay in their fields.
		type(register, R.id.et_register_phone_id, "13900000009");
		click(register, R.id.btnLogin);
		waitForToast("注册成功");
		assertTrue(register.isFinishing());
		login("13900000009", "abc123");
		// A newly registered account logs in with userStatus "0", unlike the seeded one.
		assertEquals("0", prefs().getString("userStatus", ""));
	}

	@Test
	public void changePasswordOnlyForARegisteredMobile() throws Exception {
		LoginActivity login = loginScreen(start());
		click(login, R.id.user_change_pwd);
		ChangeActivity change = next(login);
		// The server refuses an unregistered mobile before the registered one succeeds; the new
		// password is then proven by logging in with it.
		type(change, R.id.et_mobile, "13900000000");
		type(change, R.id.et_pwd, "newpass");
		click(change, R.id.btn_pwd);
		waitForToast("手机暂无注册，无法修改密码");
		type(change, R.id.et_mobile, "13800000002");
		click(change, R.id.btn_pwd);
		waitForToast("修改成功");
		assertTrue(change.isFinishing());
		login("13800000002", "newpass");
		assertTrue(LoginActivity.isLoginSuccess);
	}

	@Test
	public void minePageEntriesOpenTheirScreensSomeOnlyWhenLoggedIn() throws Exception {
		// guarded and screens are parallel arrays, so index i in one pairs with index i in the
		// other.
		int[] guarded = { R.id.rg_daifukuan, R.id.rg_daishouhuo, R.id.ll_xiugai, R.id.ll_address,
				R.id.ll_withdraw, R.id.ll_shengdai, R.id.ll_shidai, R.id.ll_qudai };
		Class<?>[] screens = { DfkActivity.class, DSHActivity.class, Personal.class, PersonAddress.class,
				WithDraw.class, ShengDaiActivity.class, ShiDaiActivity.class, QuDaiActivity.class };
		MainActivity main = start();
		click(main, R.id.vip_layout);
		for (int id : guarded) {
			click(main, id);
			assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
			// getNextStartedActivity returns null when nothing was started, which shows that the
			// guard blocked navigation.
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		// These entries open their screens even when logged out; in that state the title opens the
		// login screen.
		int[] open = { R.id.rg_daifahuo, R.id.rg_yishouhuo, R.id.team, R.id.vip_iv_title };
		Class<?>[] openScreens = { DFHActivity.class, YshActivity.class, TeamActivity.class, LoginActivity.class };
		for (int i = 0; i < open.length; i++) {
			click(main, open[i]);
			// Each read consumes the recorded intent, so the next click's intent is the one
			// checked.
			assertEquals(openScreens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// The original main is reused, and clicking the tab again builds a new fragment that reads
		// the now logged-in preferences.
		login("13800000002", "123456");
		click(main, R.id.vip_layout);
		for (int i = 0; i < guarded.length; i++) {
			click(main, guarded[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void profileShowsTheUserOrBindsAPhoneForTheNickname() throws Exception {
		MainActivity main = login("13800000002", "123456");
		click(main, R.id.vip_layout);
		click(main, R.id.ll_xiugai);
		Personal user = next(main);
		assertEquals("张会员", text(user, R.id.save_username));
		assertEquals("13800000002", text(user, R.id.phone));
		// With a userId and mobile stored, the profile shows the phone and hides the bind field.
		assertEquals(View.GONE, view(user, R.id.et_phone).getVisibility());

		// Clearing userId while setting a nickname takes the profile down its other path: the name
		// comes from the nickname and a phone must be bound.
		prefs().edit().putString("userId", "").putString("nickname", "微信昵称").commit();
		click(main, R.id.ll_xiugai);
		Personal weChat = next(main);
		assertEquals("微信昵称", text(weChat, R.id.save_username));
		assertEquals(View.GONE, view(weChat, R.id.phone).getVisibility());
		type(weChat, R.id.et_phone, "13800000002");
		// Binding the seeded mobile is refused; a fresh number creates a new user row.
		click(weChat, R.id.btn_save);
		waitForToast("手机号已存在");
		type(weChat, R.id.et_phone, "13900000001");
		click(weChat, R.id.btn_save);
		waitForToast("保存成功");
		assertEquals("13900000001", prefs().getString("userPhone", ""));
		// The last row in the server's user table is the one just created, and its id must match
		// what the app stored.
		JSONObject created = server.table("user").get(server.table("user").size() - 1);
		assertEquals(created.getString("userId"), prefs().getString("userId", ""));
		assertEquals("微信昵称", created.getString("userName"));

		// Reopening the profile shows the bound mobile inside et_phone.
		click(main, R.id.ll_xiugai);
		Personal bound = next(main);
		assertEquals("微信昵称", text(bound, R.id.save_username));
		assertEquals("13900000001", text(bound, R.id.et_phone));
	}
}

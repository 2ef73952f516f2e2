/*
 * Login screen that signs a user in by phone and password against a remote user service, or starts
 * WeChat authorization, and links to registration and password change. The login button checks
 * that both fields are filled and calls login(), which reads the two EditTexts, posts them as JSON
 * through a Volley queue and, on result code "000", writes the returned profile to the "userId"
 * SharedPreferences file, then closes the screen. The static api, isLoginSuccess, unid, userId and
 * userStatus can be read by any class. api is created in onCreate, so the WeChat click handler
 * depends on onCreate having run first.
 */
package com.Minoto.vk.Interface.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.Interface.Model.IUserModel;
import com.Minoto.vk.R;
import com.Minoto.vk.entity.User;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements IUserModel {
	private static final String TAG = "LoginActivity";
	private Button btnLogin, btnRegist;
	private TextView btnChangePwd;
	private EditText etmobile, etpwd;
	private List<User> user = new ArrayList<User>();
	/**
	 * The queue is built from the application context when the activity is constructed, and each
	 * instance makes its own queue.
	 */
	private RequestQueue queue = Volley.newRequestQueue(MyApplication.getContext());
	/**
	 * Replaced every time onCreate runs, so it always holds the handle from the most recent
	 * instance.
	 */
	public static IWXAPI api;
	/**
	 * Set to true on a "000" login reply and never reset to false in this class.
	 */
	public static boolean isLoginSuccess = false;
	private ImageView weixin;
	private ImageView iv_back;
	private TextView btnquit;
	/**
	 * Overwritten with a fresh random UUID on each WeChat click and sent as that request's state.
	 */
	public static String unid = null; // 产生唯一字符串
	public static String userId;
	public static String userStatus;
	String loginame, userMobile, userName, userAmount, userTpromoamount, userSpromoamount,
			userFpromoamount;
	String password;
	User mUser;
	List<User> userParents = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// 通过WXAPIFactory工厂，生成IWXAPI的实例
		api = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID");
		// 将应用的appId注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		// initView must run before setListener, because setListener calls methods on the views
		// that initView looks up.
		initView();
		setListener();
		etmobile.setText(userName);
	}

	private void initView() {
		btnLogin = (Button) findViewById(R.id.user_login_button);
		btnRegist = (Button) findViewById(R.id.user_regist_button);
		btnChangePwd = (TextView) findViewById(R.id.user_change_pwd);
		etmobile = (EditText) findViewById(R.id.login_username);
		etpwd = (EditText) findViewById(R.id.login_password);
		weixin = (ImageView) findViewById(R.id.weixin_log);
		iv_back = (ImageView) findViewById(R.id.iv_back);
	}

	// 添加接口中的方法,登录方法的实现
	@Override
	public void login(String loginame, String password) {
		String url = "http://api.shop.example:20249/DISTSystem/ws/user/login";
		// The body comes from the current text of both fields, so JSONObject(Map) produces
		// {"userMobile":…,"userPass":…} from whatever is typed at click time.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userMobile", etmobile.getText().toString());
		map.put("userPass", etpwd.getText().toString());
		JSONObject object = new JSONObject(map);

		JsonRequest<JSONObject> jsonObject = new JsonObjectRequest(Request.Method.POST, url, object,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i(TAG, response.toString());
						// optString returns "" when resultCode is absent, so a reply without a
						// code matches neither branch and the user sees nothing.
						String resultCode = response.optString("resultCode");
						if (resultCode.equals("000")) {
							isLoginSuccess = true;
							try {
								mUser = new User();
								// getJSONObject and getString throw JSONException if "data" or any
								// key is missing; the catch then skips every later step, including
								// the preference writes, yet the activity still finishes below.
								JSONObject jsonObj = response.getJSONObject("data");
								userId = jsonObj.getString("userId");
								userAmount = jsonObj.getString("userAmount");
								userName = jsonObj.getString("userName");
								userMobile = jsonObj.getString("userMobile");
								userStatus = jsonObj.getString("userStatus");
								Log.e("userStatus", userStatus);
								userTpromoamount = jsonObj.getString("userTpromoamount");
								userFpromoamount = jsonObj.getString("userFpromoamount");
								userSpromoamount = jsonObj.getString("userSpromoamount");
								mUser.setUserName(jsonObj.getString("userMobile"));
								// One User is added per successful login, and only its userName is
								// set, to the mobile number.
								user.add(mUser);
								Log.i("user", user.toString());
								Log.i("userTpromoamount", userTpromoamount);
								Log.i("userAmount", userAmount);
								// 存值编辑
								SharedPreferences mySharedPre = getSharedPreferences("userId",
										MODE_PRIVATE);
								SharedPreferences.Editor editor = mySharedPre.edit();
								editor.putString("userId", userId);
								editor.putString("userStatus", userStatus);
								editor.putString("userMobile", userMobile);
								editor.putString("userName", userName);
								editor.putString("userAmount", userAmount);
								editor.putString("userTpromoamount", userTpromoamount);
								editor.putString("userSpromoamount", userSpromoamount);
								editor.putString("userFpromoamount", userFpromoamount);
								// 提交到SharedPreferences
								editor.commit();
								Log.i(TAG, "userId=" + userId + "userName=" + userName + "userMobile=" + userMobile
										+ "userAmount=" + userAmount + "userTpromoamount=" + userTpromoamount
										+ "userSpromoamount=" + userSpromoamount + "userFpromoamount="
										+ userFpromoamount);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							LoginActivity.this.finish();
							Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

						} else if (resultCode.equals("003")) {
							Toast.makeText(LoginActivity.this, "请输入正确的用户名和密码", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i(TAG, error.toString());
						Toast.makeText(LoginActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("userMobile", "loginame");
				headers.put("userPass", "password");
				return headers;
			}
		};
		// Adding the request to the queue sends it asynchronously; Volley delivers both listeners
		// on the main thread, so they can show toasts and finish the activity.
		queue.add(jsonObject);
	}

	// 设置监听事件
	private void setListener() {
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String loginname = etmobile.getText().toString();
				String pwd = etpwd.getText().toString();
				// Only emptiness is checked here; the phone format is not validated before
				// sending.
				if (loginname.equals("") || pwd.equals("")) {
					Toast.makeText(LoginActivity.this, "请输入用户名或密码", Toast.LENGTH_SHORT).show();

				} else {
					login(loginame, password);

				}
			}
		});
		btnRegist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent1);
			}
		});
		btnChangePwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, ChangeActivity.class);
				startActivity(intent);
			}
		});
		// 微信登录功能实现
		weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 调用IWXAPI的isWXAppInstalled()方法判断是否已安装微信客户端。
				if (!api.isWXAppInstalled()) {
					Toast.makeText(LoginActivity.this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();

				} else {
					// 每次产生唯一的字符串
					unid = UUID.randomUUID().toString();
					// 第一步：准备请求参数,向微信请求
					SendAuth.Req req = new SendAuth.Req();
					// The "snsapi_userinfo" scope asks WeChat to authorize access to the user's
					// profile.
					req.scope = "snsapi_userinfo";
					req.state = unid;
					// 第二步：调用判断的api.sendReq()
					boolean b = api.sendReq(req);
					System.out.println(b);
				}
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginActivity.this.finish();
			}
		});
	}

	/**
	 * Replaces userParents with the given list itself, not a copy; a null argument leaves
	 * userParents as a new empty list.
	 */
	public void setSubord(List<User> user) {
		userParents = new ArrayList<User>();
		if (user == null) {
			return;
		} else {
			try {
				this.userParents = user;
				Log.i("user", userParents.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {

		/*
		 * 第一位必定为1，第二位必定为3或5或8，其他位置的可以为0-9
		 */
		String telRegex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。

		// A null or empty string returns false before matching. "13812345678" passes (1, then 3,
		// then nine digits). "12812345678" fails at the second digit. matches() must cover the
		// whole string, so any length other than 11 fails.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
}

/*
 * Shows the signed-in user's account balances and decides whether the withdrawal and coin
 * conversion screens may open. onCreate binds the views, reads the stored user id and wires the
 * buttons. onResume then calls shouru, which posts that id to the server and, on reply, fills the
 * text views and the string fields. The withdraw and conversion handlers decide from the Amount
 * and userCoin fields, so until the first reply arrives they see null and refuse. A passed
 * withdraw check hands Amount to WithdrawDeposit in the intent extras.
 */
package com.Minoto.vk.Interface.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.Interface.duihuan.Conversion;
import com.Minoto.vk.R;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDraw extends Activity {
	private ImageView ivBack;
	private TextView userAmount;
	private Button tixian;

	/**
	 * Raw server strings, kept as received. Only Amount and userCoin are read again by the click
	 * handlers; the others only feed the text views.
	 */
	String Rewards;
	String userId;
	private TextView userTpromoamount;
	private TextView userSpromoamount;
	private TextView userFpromoamount;
	private TextView userRewards;
	private TextView userCurrency;
	private Button conversion;
	private Button stock_rights;
	String userCoin;
	String Amount;
	String Tpromoamount;
	String Spromoamount;
	String Fpromoamount;
	/**
	 * Built from the application context when the activity object is constructed, so it is ready
	 * before onCreate runs; each WithDraw instance gets its own queue.
	 */
	private RequestQueue queue = Volley.newRequestQueue(MyApplication
			.getContext());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw);

		initView();
		// The id comes from the private preferences file named userId. If the key is absent the
		// empty string is kept and still sent as-is.
		SharedPreferences userInfo = getSharedPreferences("userId",
				Context.MODE_PRIVATE);
		userId = userInfo.getString("userId", "");
		setListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than only in onCreate reloads the balances when the user returns
		// from WithdrawDeposit or Conversion.
		shouru();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		userAmount = (TextView) findViewById(R.id.tv_userAmount);
		tixian = (Button) findViewById(R.id.tixian);
		userTpromoamount = (TextView) findViewById(R.id.qudai_userTpromoamount);
		userSpromoamount = (TextView) findViewById(R.id.shidai_userTpromoamount);
		userFpromoamount = (TextView) findViewById(R.id.shengdai_userTpromoamount);
		userRewards = (TextView) findViewById(R.id.qudai_userRewardscommission);
		userCurrency = (TextView) findViewById(R.id.currency);
		conversion = (Button) findViewById(R.id.conversion);
		stock_rights = (Button) findViewById(R.id.stock_rights);

	}

	/**
	 * 响应监听
	 */
	private void setListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is queued before finish(), so it is still sent even though the
				// screen is closing.
				shouru();
				WithDraw.this.finish();
			}

		});
		tixian.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("UseValueOf")
			@Override
			public void onClick(View v) {
				@SuppressWarnings("deprecation")
				Double d = new Double(Amount == null ? "0" : Amount);// 把String 转化为double
				// intValue drops the fraction: "150.75" becomes 150 and passes, while "99.99"
				// becomes 99 and is refused.
				int amount = d.intValue();

				if (amount < 100) {
					Toast.makeText(WithDraw.this, "账户余额大于100元才可提现",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent tixian = new Intent();
					Bundle bundle = new Bundle();
					// The raw server string is forwarded under the key "Amount", which
					// WithdrawDeposit reads to display it.
					bundle.putString("Amount", Amount);
					tixian.putExtras(bundle);
					tixian.setClass(WithDraw.this, WithdrawDeposit.class);
					startActivity(tixian);
				}
			}
		});

		conversion.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("UseValueOf")
			@Override
			public void onClick(View v) {
				// p stays 0 when userCoin is null or not an integer, because the
				// NumberFormatException is caught, and the check below then refuses.
				int p = 0;
				try {
					p = Integer.valueOf(userCoin);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Conversion opens only at 298 coins or more. For example, "300" passes, while
				// "297" or "12.5" is refused.
				if (p < 298) {
					Toast.makeText(WithDraw.this, "不可兑换", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(WithDraw.this, Conversion.class);
					startActivity(intent);
				}
			}
		});

		stock_rights.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(WithDraw.this, "暂未开放", Toast.LENGTH_SHORT).show();

			}
		});

	}

	private void shouru() {
		String url = "http://server.example:20249/DISTSystem/ws/user/selectacc";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			Log.d("jsonObject", jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> jsonObj = new JsonObjectRequest(Method.POST,
				url, jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("response", response.toString());

						try {
							// All balances sit under "data". If it or any key is missing, the
							// JSONException skips every setText below. Fields already assigned
							// keep their new values.
							JSONObject jsonObj = response
									.getJSONObject("data");
							Log.e("data", jsonObj.toString());
							Amount = jsonObj.getString("userAmount");
							Tpromoamount = jsonObj.getString("userTpromoamount");
							Fpromoamount = jsonObj.getString("userFpromoamount");
							Spromoamount = jsonObj.getString("userSpromoamount");
							userCoin = jsonObj.getString("userCoin");
							Rewards = jsonObj.getString("userPromoamount");

							Log.e("respo" ,"Amount="+Amount+"Tpromoamount="+Tpromoamount+"Fpromoamount="+Fpromoamount+"Spromoamount="+Spromoamount);
							Log.e("Rewards",Rewards);
							// Volley delivers responses on the main thread, so the views can be
							// updated directly here.
							userCurrency.setText(userCoin);//虚拟币
							userAmount.setText(Amount+"元"); //钱包余额
							userTpromoamount.setText(Tpromoamount+"元");
							userSpromoamount.setText(Spromoamount+"元");
							userFpromoamount.setText(Fpromoamount+"元");
							userRewards.setText(Rewards+"元");
							Log.e("response" ,"Amount="+Amount+"Tpromoamount="+Tpromoamount+"Fpromoamount="+Fpromoamount+"Spromoamount="+Spromoamount);
						}

						catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures only show a toast; the fields and views keep their previous
						// values.
						Toast.makeText(WithDraw.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
		queue.add(jsonObj);
	}

}

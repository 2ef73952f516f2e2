/*
 * Collects a withdrawal request and submits it to the server. onCreate binds the views, wires the
 * listeners, loads the stored user id, stamps today's date and shows the amount handed over by
 * WithDraw. Pressing deposit runs checkEdit, and only if all three inputs are non-blank does
 * tixian post the account, name, amount, user id and date as JSON. The returned result code is
 * then reported in a toast. The detail button opens DetailActivity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.R;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class WithdrawDeposit extends Activity {

	private ImageView iv_back;
	private EditText number;
	private EditText name;
	private EditText money;
	private Button deposit;
	private Button detail;
	private TextView tv_order_money;
	String userId;
	String date;
	private RequestQueue queue = Volley.newRequestQueue(MyApplication
	.getContext());

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixian);
		initView();
		setListener();
		SharedPreferences userInfo = getSharedPreferences("userId",
				Context.MODE_PRIVATE);
		// Uses the same preferences file and key as WithDraw, so both screens send the same id.
		userId = userInfo.getString("userId", "");
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The date is formatted as year-month-day once, when the screen is created. A request
		// submitted after midnight therefore carries the earlier day.
		date = mDateFormat.format(new Date());
		Log.e("time",date);
		Bundle bundle = getIntent().getExtras();
		// This amount is only displayed. The amount actually submitted is whatever the user types
		// into money.
		String Amount=bundle.getString("Amount");
		tv_order_money.setText(Amount+"元");
	}

	/**
	 * 控件初始化
	 */

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		number = (EditText) findViewById(R.id.id_number);
		name = (EditText) findViewById(R.id.id_name);
		money = (EditText) findViewById(R.id.id_money);
		deposit = (Button) findViewById(R.id.btn_deposit);
		detail = (Button) findViewById(R.id.btn_detail);
		tv_order_money = (TextView) findViewById(R.id.id_order_money);
	}

	/**
	 * 响应监听
	 */
	private void setListener() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				WithdrawDeposit.this.finish();
			}
		});

		number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		deposit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tixian runs only after checkEdit returns true, so no request leaves with a blank
				// input.
				if (checkEdit()) {
					tixian();
				}

			}
		});
		detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WithdrawDeposit.this,
						DetailActivity.class);
				startActivity(intent);

			}
		});

	}

	private void tixian() {
		String url = "http://server.example:20249/DISTSystem/ws/money/withdraw";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("monAlipay", number.getText().toString());
			jsonObject.put("monName", name.getText().toString());
			// All inputs are sent as the typed text, untrimmed and unparsed. This screen does no
			// numeric check; a "013" reply is the case shown as an amount below 100 or above the
			// balance.
			jsonObject.put("monPay", money.getText().toString());
			jsonObject.put("monTime", date);
			Log.d("jsonObject", jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> jsonObj = new JsonObjectRequest(Method.POST,
				url, jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("response", response.toString());

						// optString returns "" when resultCode is absent, so equals is never
						// called on null. Codes other than "000" and "013" show no toast and are
						// only logged.
						String resultCode = response.optString("resultCode");// 返回码
						if (resultCode.equals("000")) {
							Toast.makeText(WithdrawDeposit.this,
									"提现请求成功，请于当天24点查看提现结果",
									Toast.LENGTH_SHORT).show();
						}else if(resultCode.equals("013")){
							
							Toast.makeText(WithdrawDeposit.this,
									"金额小于100或金额大于账户余额",
									Toast.LENGTH_SHORT).show();
							
						}
						Log.e("resultCode", resultCode);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or server failures show a toast only, and the typed inputs stay
						// in place for another try.
						Toast.makeText(WithdrawDeposit.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
		queue.add(jsonObj);
	}

	/**
	 * 表单验证
	 */
	private boolean checkEdit() {
		// flag becomes true only in the final branch. The inputs are checked in order (account,
		// then name, then amount), so the first blank one gets its own toast and stops the check.
		// Whitespace-only input counts as blank because of trim.
		boolean flag = false;

		if (number.getText().toString().trim().equals("")) {
			Toast.makeText(this, "支付宝账户不能为空", Toast.LENGTH_SHORT).show();
		} else if (name.getText().toString().trim().equals("")) {
			Toast.makeText(this, "支付宝名称不能为空", Toast.LENGTH_SHORT).show();
		} else if (money.getText().toString().trim().equals("")) {
			Toast.makeText(this, "金额不能为空", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}

		return flag;
	}
}

/*
 * Shows a fixed price and, when the pay button is tapped, posts the stored user id to the
 * conversion endpoint. A "000" result toasts success and finishes the screen. "014" toasts that
 * the virtual coins are too few and keeps the screen open. Other codes and network errors show
 * nothing.
 */
package com.Minoto.vk.Interface.duihuan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import org.json.JSONObject;

/**
 * 用298个虚拟币兑换商品
 */
public class Conversion extends Activity {
	String userId;
	/**
	 * Built from the stored application context, so it relies on MyApplication having run first.
	 */
	private RequestQueue queue = Volley.newRequestQueue(MyApplication
			.getContext());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversion);
		SharedPreferences userInfo = getSharedPreferences("userId",
				Context.MODE_PRIVATE);
		userId = userInfo.getString("userId", "");
		((TextView) findViewById(R.id.duihuan_price)).setText("298");
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_fukuan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap queues a separate request; nothing here waits for an earlier one.
				duihuan();
			}
		});
	}

	private void duihuan() {
		String url = "http://server.example:20249/DISTSystem/ws/money/conversion";
		JSONObject jsonObject = new JSONObject();
		try {
			// Only the user id is sent; the 298 shown on screen is not part of the request.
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
						// optString gives an empty string for a missing code, which matches
						// neither branch below.
						String resultCode = response.optString("resultCode");
						if (resultCode.equals("000")) {
							Toast.makeText(Conversion.this, "兑换成功", Toast.LENGTH_SHORT).show();
							finish();
						} else if (resultCode.equals("014")) {
							Toast.makeText(Conversion.this, "虚拟币不足，无法兑换", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		queue.add(jsonObj);
	}
}

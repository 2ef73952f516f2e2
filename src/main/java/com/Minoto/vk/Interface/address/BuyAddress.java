/*
 * Collects a consignee name, phone and detailed address, checks that each is non-blank, and posts
 * them with the stored user id to the address insert endpoint. On a "000" result code it shows a
 * success toast, opens PersonAddress and finishes itself. Any other code leaves the form open with
 * no message.
 */
package com.Minoto.vk.Interface.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
 * 添加收货地址的界面
 */
public class BuyAddress extends Activity {

	private static final String TAG = "BuyAddress";
	private EditText name, phone, jiequ;
	/**
	 * Read once in onCreate from the "userId" preferences; it is empty when no id is stored.
	 */
	String userid;
	/**
	 * Built from the stored application context, so MyApplication must have been created first.
	 */
	private RequestQueue queue = Volley.newRequestQueue(MyApplication
			.getContext());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_set_buyaddress);
		SharedPreferences userInfo = getSharedPreferences("userId", Context.MODE_PRIVATE);
		userid = userInfo.getString("userId", "");
		name = (EditText) findViewById(R.id.my_set_buyaddress_name);
		phone = (EditText) findViewById(R.id.my_set_buyaddress_phone);
		jiequ = (EditText) findViewById(R.id.my_set_buyaddress_jiequ);

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 保存收货地址
		findViewById(R.id.my_set_buyaddress_address_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checks run in the order name, phone, address, so only the first blank
						// field is reported; trim() makes input of only spaces count as blank.
						if (name.getText().toString().trim().equals("")) {
							Toast.makeText(BuyAddress.this, "收货人不能为空", Toast.LENGTH_SHORT).show();
						} else if (phone.getText().toString().trim().equals("")) {
							Toast.makeText(BuyAddress.this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
						} else if (jiequ.getText().toString().trim().equals("")) {
							Toast.makeText(BuyAddress.this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
						} else {
							InsertAddress();
						}
					}
				});
	}

	private void InsertAddress() {
		String urlPath = "http://shop.example:20249/DISTSystem/ws/address/insert";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userid);
			// Values are sent untrimmed even though validation trimmed them, so " a b " keeps its
			// outer spaces.
			jsonObject.put("addressName", name.getText().toString());
			jsonObject.put("addressMobile", phone.getText().toString());
			jsonObject.put("addressAccept", jiequ.getText().toString());
			Log.d(TAG, jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> jsonObj = new JsonObjectRequest(Method.POST, urlPath,
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i(TAG, response.toString());
						// optString gives an empty string when resultCode is absent, so equals
						// never throws and a missing code counts as not added.
						if (response.optString("resultCode").equals("000")) {
							Toast.makeText(BuyAddress.this, "添加成功", Toast.LENGTH_SHORT).show();
							// 回到收货地址的列表
							startActivity(new Intent(BuyAddress.this, PersonAddress.class));
							// Finishing after starting the list takes this form off the back
							// stack, so pressing back from the list does not return here.
							finish();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged; no toast is shown.
						Log.i(TAG, error.toString());
					}
				});
		queue.add(jsonObj);
	}
}

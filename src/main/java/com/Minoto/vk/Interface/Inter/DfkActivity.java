/*
 * Loads the signed-in user's orders of one status from the server and lists them, with a hint when
 * there are none. onCreate reads the user id from the "userId" preferences, binds the views and
 * then calls order(). order() posts the id and orderStatus() as JSON through a Volley queue and
 * fills the list in the response callback. Subclasses change only orderStatus(), and may add
 * listeners after super.onCreate, so one screen serves every status.
 */
package com.Minoto.vk.Interface.Inter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.R;
import com.Minoto.vk.adapter.DshAdapter;
import com.Minoto.vk.entity.DfkInfo;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待付款的订单；待发货、待收货 和 已收货 只是订单的状态不同
 */
public class DfkActivity extends Activity {
	protected ListView listView;
	private TextView tv_tishi;
	/**
	 * Rows parsed from the response are appended here, and this same list instance is handed to
	 * the adapter.
	 */
	private List<DfkInfo> dfkInfo = new ArrayList<DfkInfo>();
	String userId;
	/**
	 * Built at field initialisation from the stored application context, so it relies on
	 * MyApplication.onCreate having run.
	 */
	private RequestQueue queue = Volley.newRequestQueue(MyApplication
			.getContext());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daifukuanlistview);
		SharedPreferences userInfo = getSharedPreferences("userId",
				Context.MODE_PRIVATE);
		// Falls back to an empty string when no user id has been stored.
		userId = userInfo.getString("userId", "");
		listView = (ListView) findViewById(R.id.daifu_listview);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		order();
	}

	/**
	 * 订单的状态：0 待付款，1 待发货，2 待收货，3 已收货
	 */
	protected String orderStatus() {
		return "0";
	}

	private void order() {
		String url = "http://shop.example:20249/DISTSystem/ws/order/select";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			// Calls the overridable orderStatus(), so a subclass's value is what goes into the
			// request.
			jsonObject.put("orderStatus", orderStatus());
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
							// A missing "data" array throws JSONException and skips the loop; the
							// lines after the catch still run, so an empty list is set and the
							// hint shows.
							JSONArray array = response.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								DfkInfo info = new DfkInfo();
								info.setOrderNo(obj.getString("orderNo"));
								info.setSizeName(obj.getString("sizeName"));
								// The response key is "colourName", while the entity setter is
								// setColorName.
								info.setColorName(obj.getString("colourName"));
								dfkInfo.add(info);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// 没有订单的时候显示提示
						tv_tishi.setVisibility(dfkInfo.size() == 0 ? View.VISIBLE : View.GONE);
						listView.setAdapter(new DshAdapter(dfkInfo, DfkActivity.this));
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		queue.add(jsonObj);
	}
}

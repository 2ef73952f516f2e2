/*
 * Fetches the user's withdrawal records once, splits them into success and failure lists, and
 * shows whichever list the radio group selects. onCreate wires the group so every tab switch calls
 * showList, which builds a new SuccessAdapter over the chosen list. detail() posts the stored user
 * id; when the response arrives it fills both lists and calls showList once.
 */
package com.Minoto.vk.Interface.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.R;
import com.Minoto.vk.adapter.SuccessAdapter;
import com.Minoto.vk.entity.Success;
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
 * 提现记录：成功 和 失败 两个tab
 */
public class DetailActivity extends Activity {
	private ListView listView;
	private RadioGroup rg;
	/**
	 * Both lists are filled only by the response callback, so switching tabs just swaps adapters
	 * over the same data.
	 */
	private List<Success> success = new ArrayList<Success>();
	private List<Success> defeated = new ArrayList<Success>();
	String userId;
	private RequestQueue queue = Volley.newRequestQueue(MyApplication
			.getContext());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		SharedPreferences userInfo = getSharedPreferences("userId",
				Context.MODE_PRIVATE);
		userId = userInfo.getString("userId", "");
		listView = (ListView) findViewById(R.id.listview);
		rg = (RadioGroup) findViewById(R.id.rg);
		// Until the response arrives, switching tabs shows an empty list.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showList();
			}
		});
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		detail();
	}

	private void showList() {
		// Any checked id other than detail_defeated, including none (-1), shows the success list.
		if (rg.getCheckedRadioButtonId() == R.id.detail_defeated) {
			listView.setAdapter(new SuccessAdapter(defeated, this));
		} else {
			listView.setAdapter(new SuccessAdapter(success, this));
		}
	}

	private void detail() {
		String url = "http://server.example:20249/DISTSystem/ws/money/select";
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
							// A missing "data" array, or a record lacking any key, throws and
							// skips showList, but records parsed before the bad one are already in
							// the lists.
							JSONArray array = response.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								Success mSuccess = new Success();
								mSuccess.setMonAlipay(obj.getString("monAlipay"));
								mSuccess.setMonPay(obj.getString("monPay"));
								mSuccess.setMonTime(obj.getString("monTime"));
								// monStatus 为 1 是提现成功，其余是失败
								if (obj.getString("monStatus").equals("1")) {
									// Android's getString turns a numeric status into text, so
									// both 1 and "1" land in the success list.
									success.add(mSuccess);
								} else {
									defeated.add(mSuccess);
								}
							}
							// Called inside the try, so the list is shown only after the whole
							// array has parsed.
							showList();
						} catch (JSONException e) {
							e.printStackTrace();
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

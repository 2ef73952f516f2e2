/*
 * Lists the users below the signed-in user at one agent level. onCreate reads userId from the
 * "userId" preferences and calls distribution(), which posts it. For each entry under level()'s
 * key in the reply's data object, distribution() adds a Subord row unless that entry's userPid
 * equals the user's id. Each addition goes through setSubord, which calls getSubord to rebuild the
 * adapter and toggle the empty-list text. Subclasses can override level() and newAdapter() to read
 * another key or use another row adapter.
 */
package com.Minoto.vk.Interface.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.R;
import com.Minoto.vk.adapter.QuDaiAdapter;
import com.Minoto.vk.entity.Subord;
import com.android.volley.Request;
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

public class QuDaiActivity extends Activity {

	private Context context;
	private ListView listView;

	private ImageView ivBack;
	String userid;
	private List<Subord> subord = new ArrayList<Subord>();
	private BaseAdapter adapter;
	List<Subord> subordParents = null;
	Subord mSubord;
	RequestQueue queue = Volley.newRequestQueue(MyApplication.getContext());
	private TextView tv_qudai;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qudai_listview);
		listView = (ListView) findViewById(R.id.qudai_listview1);
		tv_qudai = (TextView) findViewById(R.id.tv_qudai);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QuDaiActivity.this.finish();
			}
		});
		SharedPreferences shared = getSharedPreferences("userId", Context.MODE_PRIVATE);
		// Becomes "" when no login is stored, and the request is still sent with that value.
		userid = shared.getString("userId", "");
		Log.i("userId", userid);
		distribution();
	}

	private void distribution() {
		String url = "http://api.shop.example:20249/DISTSystem/ws/market/selectdistribution";
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("userId", userid);
			Log.d("jsonObject", jsonObject.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> jsonObj = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("response", response.toString());
						try {
							JSONObject data = response.getJSONObject("data");
							// getJSONArray throws if the key is absent; the catch leaves the list
							// empty, and because getSubord is reached only through setSubord,
							// tv_qudai keeps its layout visibility.
							JSONArray jsonArray = data.getJSONArray(level());
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.getJSONObject(i);
								String userPid = obj.getString("userPid");
								// Rows whose parent id is the current user's own id are skipped;
								// every other entry becomes a row with a name and a registration
								// time.
								if (userPid == userid || userPid.equals(userid)) {
									continue;
								} else {
									mSubord = new Subord();
									mSubord.setUserName(obj.getString("userName"));
									mSubord.setUserRegistertime(obj.getString("userRegistertime"));

									subord.add(mSubord);
									// Called once per added row, so with three rows three adapters
									// are built in turn, and the last one shows all three.
									setSubord(subord);
									Log.e("subord", subord.toString());
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Errors are ignored, so the list stays empty and no message appears.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		queue.add(jsonObj);
	}

	public void setSubord(List<Subord> subord) {
		// After the assignment below, subordParents refers to the same list object as subord.
		subordParents = new ArrayList<Subord>();
		if (subord == null) {
			return;
		} else {
			try {
				this.subordParents = subord;
				getSubord();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 代理的级别：省代、市代 和 区代各自的json键
	 */
	protected String level() {
		return "区级";
	}

	protected BaseAdapter newAdapter(List<Subord> subord) {
		return new QuDaiAdapter(subord, getApplicationContext());
	}

	/**
	 * 显示数据
	 */
	public void getSubord() {
		Log.e("subord", subord.toString());
		// This tests the field subord, while the adapter gets subordParents; after setSubord both
		// hold the same list.
		if (subord == null || subord.size() == 0) {
			tv_qudai.setVisibility(View.VISIBLE);
		} else {
			tv_qudai.setVisibility(View.GONE);
			adapter = newAdapter(subordParents);
			listView.setAdapter(adapter);
		}
	}

}

/*
 * Profile screen that shows the stored name and phone and lets a user without a bound phone enter
 * one. onCreate reads every value from the "userId" preferences file, looks up the views, then
 * chooses which phone widget to show. The save button calls bindPhone(), which posts the nickname
 * and the typed phone. A "000" reply writes the returned userId and userPhone back to the same
 * file, which LoginActivity also fills.
 */
package com.Minoto.vk.Interface.user;

import android.app.Activity;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class Personal extends Activity {
	private ImageView ivBack;
	public TextView name;
	private Button save_btn;
	private RequestQueue queue = Volley.newRequestQueue(MyApplication.getContext());
	private EditText et_phone;
	String userId, userName, nickname, userPhone, userMobile;
	private TextView phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal);
		// Every key defaults to "", so a missing value is an empty string rather than null, which
		// the equals checks below rely on.
		SharedPreferences shared = getSharedPreferences("userId", MODE_PRIVATE);
		userId = shared.getString("userId", "");
		nickname = shared.getString("nickname", "");
		userName = shared.getString("userName", "");
		userMobile = shared.getString("userMobile", "");
		userPhone = shared.getString("userPhone", "");
		Log.i("userPhone", userPhone);
		Log.e("userName", userName + userMobile + "nickname=" + nickname);
		// Views must exist before the branch below, which sets text and visibility on name, phone
		// and et_phone.
		initView();
		setListener();
		// With no stored userId only a nickname exists, so the nickname is shown with an editable
		// phone field and the read-only phone text is hidden.
		if (userId.equals("")) {
			name.setText(nickname);
			et_phone.setVisibility(View.VISIBLE);
			phone.setVisibility(View.GONE);
		} else if (nickname.equals("")) {
			// With a userId but no nickname, the account came from phone login, so userName and
			// the stored mobile are shown read-only.
			name.setText(userName);
			phone.setVisibility(View.VISIBLE);
			et_phone.setVisibility(View.GONE);
			phone.setText(userMobile);
		} else {
			// When both are stored, the nickname and the stored userPhone are shown, and widget
			// visibility stays as the layout defines it.
			name.setText(nickname);
			et_phone.setText(userPhone);
		}
	}

	private void initView() {
		name = (TextView) findViewById(R.id.save_username);
		save_btn = (Button) findViewById(R.id.btn_save);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		et_phone = (EditText) findViewById(R.id.et_phone);
		phone = (TextView) findViewById(R.id.phone);
	}

	private void setListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Personal.this.finish();
			}
		});
		save_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bindPhone();
			}
		});
	}

	private void bindPhone() {
		String url = "http://api.shop.example:20249/DISTSystem/ws/user/weixin/create";
		JSONObject jsonObject = new JSONObject();
		try {
			// The nickname is sent as userName even when it is empty.
			jsonObject.put("userName", nickname);
			jsonObject.put("userMobile", et_phone.getText().toString());
			Log.d("jsonObject", jsonObject.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> jsonObj = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("response", response.toString());
						String resultCode = response.optString("resultCode");
						// On success the server's userId and mobile replace the stored ones, so a
						// later onCreate with a nickname takes the third branch.
						if (resultCode.equals("000")) {
							try {
								JSONObject jsonObj = response.getJSONObject("data");
								userId = jsonObj.getString("userId");
								userPhone = jsonObj.getString("userMobile");
								Log.e("userPhone", userPhone);
								// 存值编辑
								SharedPreferences sharedPre = getSharedPreferences("userId",
										MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPre.edit();
								editor.putString("userPhone", userPhone);
								editor.putString("userId", userId);
								// 提交到SharedPreferences
								editor.commit();
								Log.e("markedID", userId);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Removing the key listener stops typing in the field for the rest of
							// this screen's life once binding succeeds.
							et_phone.setKeyListener(null);
							Toast.makeText(Personal.this, "保存成功", Toast.LENGTH_SHORT).show();
						} else if (resultCode.equals("002")) {
							Toast.makeText(Personal.this, "手机号已存在", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(Personal.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
		queue.add(jsonObj);
	}

}

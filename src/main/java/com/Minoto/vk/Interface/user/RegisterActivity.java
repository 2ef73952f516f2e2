/*
 * Validates a mobile number and a repeated password, then posts the mobile, password and name to
 * the register endpoint. A "000" result toasts success and finishes back to the caller. "002"
 * toasts that the mobile is taken and keeps the form open. Other codes show nothing, and network
 * errors are only logged.
 */
package com.Minoto.vk.Interface.user;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends Activity {
	private static final String TAG = "RegisterActivity";
	private EditText etPhone, etPwd, etResultPwd, etName;
	private Button btnLogin;
	private ImageView ivBack;
	/**
	 * Built from the stored application context, so MyApplication must have been created first.
	 */
	private RequestQueue queue = Volley.newRequestQueue(MyApplication.getContext());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		etPhone = (EditText) findViewById(R.id.et_register_phone_id);
		etPwd = (EditText) findViewById(R.id.et_register_password_id);
		etResultPwd = (EditText) findViewById(R.id.etResultpassword);
		etName = (EditText) findViewById(R.id.etName);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mobile format is judged by LoginActivity's static isMobileNO, so both
				// screens accept the same numbers. Passwords are then compared exactly without
				// trimming, so two empty passwords match.
				if (!LoginActivity.isMobileNO(etPhone.getText().toString())) {
					Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else if (!etPwd.getText().toString().equals(etResultPwd.getText().toString())) {
					Toast.makeText(RegisterActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					// The name field is not checked, so an empty name can be sent.
					register();
				}
			}
		});
	}

	private void register() {
		String url = "http://api.shop.example:20249/DISTSystem/ws/user/register";
		JSONObject object = new JSONObject();
		try {
			// Values are sent exactly as typed.
			object.put("userMobile", etPhone.getText().toString());
			object.put("userPass", etPwd.getText().toString());
			object.put("userName", etName.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, url, object,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i(TAG, response.toString());
						String resultCode = response.optString("resultCode");
						// optString gives an empty string when the code is absent, which matches
						// neither branch.
						if (resultCode.equals("000")) {
							Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
							finish();
						} else if (resultCode.equals("002")) {
							Toast.makeText(RegisterActivity.this, "手机号已存在", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i(TAG, error.toString());
					}
				});
		queue.add(jsonObject);
	}
}

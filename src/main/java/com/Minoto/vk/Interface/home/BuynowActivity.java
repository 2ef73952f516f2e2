/*
 * Shows a purchase confirmation screen: it reads the saved user id and delivery address from the
 * "userId" preferences and shows the colour, size and price BabyActivity passed under "info" and
 * "pric". Confirming requires a saved address name and passes the displayed price on to
 * SelectPayTypeActivity. Showaddress posts the user id to the server but only logs the reply, so
 * the address shown always comes from preferences. Tapping the item image opens PersonAddress and
 * closes this screen.
 */
package com.Minoto.vk.Interface.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.Interface.address.PersonAddress;
import com.Minoto.vk.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * 立即购买
 */
public class BuynowActivity extends Activity {

	private ImageView bt_back;
	private TextView bt_ok, tv_type_color, address_name, address_phone,
			address_accept, tv_price, textview1, textview2;
	private ImageView itemdes;
	/**
	 * Built at construction from the application-wide context rather than this activity.
	 */
	private RequestQueue queue = Volley.newRequestQueue(MyApplication
			.getContext());
	String userid;
	String addressname;
	String addressphone;
	String addressaccept;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_now_a);
		initView();

		// Same file BabyActivity writes; each missing address key reads as an empty string.
		SharedPreferences shareorder = this.getSharedPreferences("userId", MODE_PRIVATE);
		userid = shareorder.getString("userId", "");
		addressname = shareorder.getString("addressName", "");
		addressphone = shareorder.getString("addressMobile", "");
		addressaccept = shareorder.getString("addressAccept", "");
		Log.e("user", userid);
		address_name.setText(addressname);
		address_phone.setText(addressphone);
		address_accept.setText(addressaccept);

		Showaddress();
		setListener();

		// Reads the extras goumaiListener sets; the price is shown in three views with a suffix,
		// e.g. "208" becomes "208元".
		Bundle bundle = this.getIntent().getExtras();
		String type_color = bundle.getString("info");
		String price = bundle.getString("pric");

		tv_type_color.setText(type_color);
		tv_price.setText(price+"元");
		textview1.setText(price+"元");
		textview2.setText(price+"元");
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		bt_back = (ImageView) findViewById(R.id.iv_back);
		bt_ok = (TextView) findViewById(R.id.tv_buy_ok);
		tv_type_color = (TextView) findViewById(R.id.tv_type_color);
		itemdes = (ImageView) findViewById(R.id.itemdes_imageview5);
		address_name = (TextView) findViewById(R.id.address_name);
		address_phone = (TextView) findViewById(R.id.myset_address_phone);
		address_accept = (TextView) findViewById(R.id.myset_address_item_provinces);
		tv_price = (TextView) findViewById(R.id.tv_price);
		textview1 = (TextView) findViewById(R.id.textView1);
		textview2 = (TextView) findViewById(R.id.textview2);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		bt_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				finish();
			}
		});

		bt_ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// addressname is read once in onCreate, so an address saved elsewhere only counts
				// after this screen is created again.
				if (addressname.equals("")) {
					Toast.makeText(BuynowActivity.this,  "请添加收货地址",
							Toast.LENGTH_SHORT).show();
				} else {

					Intent intent = new Intent();
					// 给下一个Activity传递值
					Bundle bundle = new Bundle();
					// Both "price" and "text_price" carry the displayed price text including its
					// suffix.
					bundle.putString("price",tv_price.getText().toString());

					String textview_price = textview2.getText().toString();

					bundle.putString("text_price", textview_price);
					intent.putExtras(bundle);

					intent.setClass(BuynowActivity.this, SelectPayTypeActivity.class);
					startActivity(intent);
				}
			}
		});

		itemdes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent address = new Intent(BuynowActivity.this,
						PersonAddress.class);
				startActivity(address);
				// Closing here means returning from PersonAddress needs a new instance, which
				// rereads the address from preferences.
				finish();
			}
		});

	}

	private void Showaddress() {
		String url = "http://shop.example:20249/DISTSystem/ws/address/select";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userid);
			Log.d("ylt", jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply and any error are only logged; nothing on screen changes.
		JsonRequest<JSONObject> jsonObj = new JsonObjectRequest(Request.Method.POST,
				url, jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("ylt", response.toString());
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("ylt", error.toString());
					}
				});
		// 将请求加入队列中
		queue.add(jsonObj);
	}

}

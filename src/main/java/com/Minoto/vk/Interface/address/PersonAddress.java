/*
 * Loads the current user's delivery addresses from a web service, shows them in a list, and on a
 * long press deletes one after the user confirms. onCreate reads the user id from preferences and
 * then calls ShowAddress. Each record in the reply is appended to addressInfo, and setAddress
 * passes that list to getAddress, which either shows the empty text or builds a new adapter.
 * Deleteaddress looks up the id by row position in addressInfo, and the caller then removes that
 * same position locally. Every request goes through one Volley queue built on the application
 * context.
 */
package com.Minoto.vk.Interface.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.R;
import com.Minoto.vk.adapter.AddressAdapter;
import com.Minoto.vk.entity.AddressInfo;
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
 * 收货人的地址的界面
 */
public class PersonAddress extends Activity {

	private static final String TAG = "PersonAddress";
	/**
	 * Filled by ShowAddress. After setAddress, addressParents and the adapter refer to this same
	 * list object, so a removal by position also changes the ids that Deleteaddress reads.
	 */
	private List<AddressInfo> addressInfo = new ArrayList<AddressInfo>();
	// Address的适配器
	private AddressAdapter adapter;
	// parent的容器
	List<AddressInfo> addressParents = null;
	// 声明在listView上面
	private ListView listView;
	// 返回到上一个页面
	private ImageView iv_back;

	private TextView tv_address;
	String userid;
	String AddressId;

	// 添加收货地址的按钮
	private LinearLayout add_button;
	// 初始化AddressInfo
	AddressInfo mAddressInfo;
	// Volley框架里面
	private RequestQueue queue = Volley.newRequestQueue(MyApplication
			.getContext());
	/**
	 * These hold whichever record was parsed last, and the same values are also written to
	 * preferences.
	 */
	String AddressName,AddressMobile,AddressAccept;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myset_address);
		//获取userid的值
		SharedPreferences userInfo = getSharedPreferences("userId", Context.MODE_PRIVATE);
		// The id must be read before ShowAddress so the request can carry it; if nothing is
		// stored, the empty default string is sent.
		userid = userInfo.getString("userId", "");
		Log.i(TAG, userid);
		listView = (ListView) findViewById(R.id.myset_address_listView1);
		iv_back = (ImageView) findViewById(R.id.iv_address_back);
		tv_address = (TextView) findViewById(R.id.tv_address);
		// The request is asynchronous, so the list stays without an adapter until the reply
		// arrives.
		ShowAddress();

		// 删除收货地址
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				AlertDialog dialog = new AlertDialog.Builder(PersonAddress.this)
						.setTitle("\u5220\u9664\u6536\u8d27\u5730\u5740")
						.setMessage("\u786e\u5b9a\u5220\u9664\u8fd9\u4e2a\u6536\u8d27\u5730\u5740")
						.setPositiveButton("\u786e\u5b9a",
								new DialogInterface.OnClickListener() {

									// position is final so this listener can use it. The delete
									// request is posted, and the row is then removed locally
									// without waiting for the server's answer; re-setting the
									// adapter makes the list redraw.
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// 删除服务器上的收货地址
										Deleteaddress(position);
										// 再删除掉给adapter传递过来的
										addressParents.remove(position);
										// 改变ListView上的属性
										listView.setAdapter(adapter);
									}
								})
						.setNegativeButton("\u53d6\u6d88",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								}).create();
				dialog.show();
				// Returning true marks the long press as handled.
				return true;
			}
		});

		// 添加收货地址的界面
		add_button = (LinearLayout) findViewById(R.id.myset_address_linear);
		add_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到地址设置的界面
				Intent intent = new Intent(PersonAddress.this,
						BuyAddress.class);
				startActivity(intent);
				// finish closes this screen, so the address list is only fetched again when a new
				// instance is created.
				finish();
			}
		});

		// 点击后退键，回到上级目录
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 显示收货地址
	private void ShowAddress() {
		// The request body is {"userId": userid}.
		String addressUrl = "http://shop.example:20249/DISTSystem/ws/address/select";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userid);
			Log.d("PersonAddress", jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> jsonObj = new JsonObjectRequest(Method.POST,
				addressUrl, jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// 获取json数据，判断是否为000的返回值
					String resultCode = response.getString("resultCode");
					Log.i(TAG, resultCode);
					// Only "000" counts as success; any other code leaves the list unchanged and
					// shows nothing.
					if (resultCode.equals("000")) {
						// 解析json的数据，取出数组里面的值
						String jsonMessage = response.getString("data");
						JSONArray myJsonArray = new JSONArray(jsonMessage);
						Log.e(TAG, jsonMessage);
						for (int i = 0; i < myJsonArray.length(); i++) {
							mAddressInfo = new AddressInfo();
							JSONObject myJsonObject = myJsonArray.getJSONObject(i);
							//保存地址的有关数据到本地
							AddressId = myJsonObject.getString("addressId");
							AddressName = myJsonObject.getString("addressName");
							AddressMobile = myJsonObject
									.getString("addressMobile");
							AddressAccept = myJsonObject
									.getString("addressAccept");
							Log.e("address", "AddressName=" + AddressName
										+ "AddressMobile=" + AddressMobile
										+ "AddressAccept=" + AddressAccept);
							// Every pass overwrites the same four keys, so only the last record
							// survives; with records A then B, "addressId" ends up holding B's id.
							// commit writes on each pass.
							SharedPreferences shared = getSharedPreferences(
									"userId", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = shared.edit();
							editor.putString("addressId", AddressId);
							editor.putString("addressName", AddressName);
							editor.putString("addressMobile", AddressMobile);
							editor.putString("addressAccept", AddressAccept);
							// 提交修改
							editor.commit();
							Log.i("addressId", AddressId);
							mAddressInfo.setName(myJsonObject
									.getString("addressName"));
							mAddressInfo.setPhone(myJsonObject
									.getString("addressMobile"));
							mAddressInfo.setProvinces(myJsonObject
									.getString("addressAccept"));
							mAddressInfo.setId(myJsonObject
											.getString("addressId"));
							addressInfo.add(mAddressInfo);
							// This call sits inside the loop, so the adapter is rebuilt once per
							// record; with three records it is created three times, and the last
							// one holds all three.
							setAddress(addressInfo);
							Log.e("addressInfo", addressInfo.toString());
						}
					}
				} catch (JSONException e) {
					// A missing key stops the loop at that record, and the records added before it
					// stay shown.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("ylt", error.toString());
			}
		});
		queue.add(jsonObj);
	}

	/**
	 * Must run before the caller removes the row, because it reads the id at position from
	 * addressInfo.
	 */
	private void Deleteaddress(int position) {
		String urlPath = "http://shop.example:20249/DISTSystem/ws/address/delete";
		JSONObject jsonObject = new JSONObject();
		try {
			// The row position matches addressInfo because the adapter was built from that same
			// list.
			AddressId = addressInfo.get(position).getId();
			Log.i("AddressId", AddressId);
			jsonObject.put("addressId", AddressId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> jsonObj = new JsonObjectRequest(Method.POST, urlPath,
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i(TAG, response.toString());
						try {
							// 判断返回值
							String resultCode = response
									.getString("resultCode");
							// The result code is only logged; the local row has already been
							// removed whatever it says.
							Log.i(TAG, resultCode);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i(TAG, error.toString());
						Toast.makeText(PersonAddress.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
		queue.add(jsonObj);
	}

	/**
	 * 设置网络请求的数据保存到addressParents
	 * 
	 * @param address
	 */
	public void setAddress(List<AddressInfo> address) {
		// A null argument leaves addressParents as this new empty list.
		addressParents = new ArrayList<AddressInfo>();
		if (address != null) {
			try {
				// Stores the reference, not a copy, so addressParents and addressInfo become the
				// same list.
				addressParents = address;
				getAddress();
			} catch (Exception e) {
				// 打印运行错误的日志
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置Parent是否存在
	 * 
	 */
	public void getAddress() {
		Log.e("addressParents", addressInfo.toString());
		// The check is made on addressInfo, which is the same list as addressParents once
		// setAddress has run.
		if (addressInfo == null || addressInfo.size() == 0) {
			// 如果parent似乎没有数据的时候，就显示为空
			tv_address.setVisibility(View.VISIBLE);
		} else {
			// 如果有数据的时候就隐藏空提示
			tv_address.setVisibility(View.GONE);
			// 声明--数据，适配器的容器
			adapter = new AddressAdapter(addressParents,
					PersonAddress.this.getApplicationContext());
			listView.setAdapter(adapter);
		}
	}
}

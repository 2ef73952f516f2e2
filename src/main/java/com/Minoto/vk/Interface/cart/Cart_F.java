/*
 * Shows the user's shopping cart fetched from a web service, keeps a running total of the checked
 * rows, deletes an item on a long press, and passes the total on to a pay-type screen.
 * onCreateView reads the user id, binds the views, posts the select request and wires the
 * listeners. The reply replaces comm and calls setCart; getCart then rebuilds the adapter and
 * resets the total. The adapter reports each row's checkbox change through getChoiceData, which
 * adds or subtracts that price and keeps the select-all box in step. Row checkboxes are read
 * through listView.getChildAt, so only rows currently laid out are counted.
 */
package com.Minoto.vk.Interface.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Minoto.vk.Data.MyApplication;
import com.Minoto.vk.Interface.home.SelectPayTypeActivity;
import com.Minoto.vk.Interface.user.LoginActivity;
import com.Minoto.vk.R;
import com.Minoto.vk.adapter.Adapter_ListView_cart;
import com.Minoto.vk.entity.Commodity;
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

public class Cart_F extends Fragment implements Adapter_ListView_cart.onCheckedChanged {

	private View view;
	private TextView tv_cart_Allprice,tv_cart,tv_cart_buy;
	private ListView listView;
	private Adapter_ListView_cart adapter;
	public String Price;
	/*****数值合计*****/
	public static float Allprice_cart=0.0f;
	public String rice;
	/**
	 * Sized to comm in getCart; getChoiceData only ever sets entries to true.
	 */
	private boolean[] is_choice;// 控制CheckBox的显示问题
	private CheckBox checkBox;// 全选

	/**
	 * Replaced by a new list on every select reply; setCart makes mCommodity point to the same
	 * object.
	 */
	private List<Commodity> comm = new ArrayList<Commodity>();
	String userId;
	String marketId;
	Commodity commodity;
	List<Commodity> mCommodity = null;
	private RequestQueue queue = Volley.newRequestQueue(MyApplication
			.getContext());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.cart_f, null);
		SharedPreferences userInfo = getActivity().getSharedPreferences("userId", Context.MODE_PRIVATE);
		// Falls back to an empty string when no id is stored.
		this.userId = userInfo.getString("userId",""); 
		Log.e("userId",this.userId);
		initView();
		//显示购物车
		ShoppingSelect();
		// Must run after initView, because it uses the views that initView binds.
		setListener();
		return view;
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.listView_cart);
		tv_cart_Allprice = (TextView) view.findViewById(R.id.tv_cart_Allprice);
		tv_cart = (TextView) view.findViewById(R.id.tv_cart);
		tv_cart_buy = (TextView) view.findViewById(R.id.tv_cart_buy_or_del);
		//控制CheckBox
		checkBox = (CheckBox) view.findViewById(R.id.check_box);
		
		//控制--全选按钮
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Used only in the uncheck branch, to count how many visible rows are checked.
				int isChoice_all = 0;
				// 全选按钮被选中
				if (isChecked) {
					// 把显示着的每一项都设为打勾的
					for (int i = 0; i < comm.size(); i++) {
						// getChildAt indexes laid-out child views, not data positions; rows
						// without a view return null and are skipped.
						if (listView.getChildAt(i) != null)
							((CheckBox) listView.getChildAt(i).findViewById(
									R.id.cb_choice)).setChecked(true);
					}
				} else {
					// 全选按钮被取消
					for (int i = 0; i < comm.size(); i++) {

						if (listView.getChildAt(i) != null
								&& ((CheckBox) listView.getChildAt(i).findViewById(
								R.id.cb_choice)).isChecked()) {
							isChoice_all++;
						}
					}
					// Rows are cleared only when all of them were checked. When getChoiceData
					// unchecks this box because one row out of three was cleared, the count is 2,
					// not 3, so the other two stay checked.
					if (isChoice_all==comm.size()) {
						for (int i = 0; i < comm.size(); i++) {
							((CheckBox) listView.getChildAt(i).findViewById(
									R.id.cb_choice)).setChecked(false);
						}
					}
				} //end--else
			}
		});// end--全选按钮的点击事件
		// 购物车有数据的时候就设置适配器
		if (comm != null && comm.size() != 0) {
			// comm is still empty on first creation because the request has not returned yet, so
			// the adapter is set later by getCart.
			adapter = new Adapter_ListView_cart(comm, getActivity());
			adapter.setOnCheckedChanged(this);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 购物车的适配器各个item的 设计接口 ：接口
	 * adapter中CheckBox被点击多少次，监视判断每一次点击之后的各种状态
	 */
	@Override
	public void getChoiceData(int position, boolean isChoice) {
		// The row price is parsed as a float and added to or subtracted from the total; a total of
		// 10.5 plus a checked 4.5 item gives 15.0, and unchecking it returns 10.5. A price that is
		// not numeric throws NumberFormatException.
		if (isChoice) {
			if (comm.size() != 0) {
				Allprice_cart = Allprice_cart + Float.valueOf(comm.get(position).getPrice());
			}
		} else {
			if (comm.size() != 0) {
				Allprice_cart = Allprice_cart - Float.valueOf(comm.get(position).getPrice());
			}
		}
		// Counts the checked rows among the visible ones and marks each of them in is_choice.
		int num_choice = 0;// 被选中的次数
		// 判断有几个选框被选中
		for (int i = 0; i < comm.size(); i++) {
			if (listView.getChildAt(i) != null
					&& ((CheckBox) listView.getChildAt(i).findViewById(
					R.id.cb_choice)).isChecked()) {
				num_choice++;
				is_choice[i] = true;
			}
		}
		// 根据选中的数量设置全选的checkBox
		if (num_choice == comm.size()) {
			// The select-all listener fires only when the state actually changes.
			checkBox.setChecked(true);
		} else {
			// If this was checked, clearing it runs the select-all listener, and that listener's
			// count check keeps the remaining rows checked.
			checkBox.setChecked(false);
		}
		// This label text is exactly what the buy button later passes on.
		tv_cart_Allprice.setText("\u5408\u8ba1: \uffe5"+ Allprice_cart);
		System.out.println("\u9009\u62e9\u7684\u4f4d\u7f6e--->" + position);
	}

	// 设置列表和购买按钮的事件
	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every row opens Shoppings the same way, with no extras.
				Intent shopp = new Intent(getActivity(), Shoppings.class);
				startActivity(shopp);
			}

		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("\u5220\u9664\u8d2d\u7269\u8f66")
						.setMessage("\u786e\u5b9a\u5220\u9664\u8fd9\u4e2a\u5546\u54c1")
						.setPositiveButton("\u786e\u5b9a",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										//删除掉服务器上面的
										ShoppingDelete(position);
										// Clearing select-all first means that, if every visible
										// row was checked, the listener in initView unchecks them
										// all.
										checkBox.setChecked(false);
										//删除掉列表里的数据
										mCommodity.remove(position);
										//改变ListView上的属性
										listView.setAdapter(adapter);
										// mCommodity is the same list as comm, so getCart rebuilds
										// from the shortened list and resets the total, and the
										// next line shows 0.0. If the list is now empty, getCart
										// only shows the empty text and the previous total
										// remains.
										getCart();
										tv_cart_Allprice.setText("\u5408\u8ba1: \uffe5"+ Allprice_cart);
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
				// Returning true consumes the long press, so onItemClick does not also open
				// Shoppings.
				return true;
			}

		});

		
		//跳转到支付方式的选择界面
		tv_cart_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/*
				 * 传递过去购物车的商品总价
				 * 首先判断是否登录了，
				 * 如果已经登录了，就跳转到选择支付方式
				 */
				if (LoginActivity.isLoginSuccess == true) {
					// 将界面跳转到支付界面
					Intent buy = new Intent();
					Bundle bundle = new Bundle();
					// The whole label text is passed, prefix included, not a bare number.
					bundle.putString("price", tv_cart_Allprice.getText().toString());
					buy.putExtras(bundle);
					buy.setClass(getActivity(), SelectPayTypeActivity.class);
					startActivity(buy);
				} else {
					// Login state is taken from the static flag LoginActivity.isLoginSuccess.
					Toast.makeText(getActivity(), "\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 解析json的数据
		private void ShoppingSelect() {
			// The request body is {"userId": userId}. No result code is checked, and a missing
			// "data" array leaves comm unchanged.
			String shoppingUrl = "http://shop.example:20249/DISTSystem/ws/market/select";
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("userId", userId);
				Log.d("jsonObject", jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			JsonRequest<JSONObject> jsonObj = new JsonObjectRequest(Method.POST,
					shoppingUrl, jsonObject, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								JSONArray array = response.getJSONArray("data");
								// Any adapter built earlier keeps the old list until setCart
								// builds a new one.
								comm = new ArrayList<Commodity>();
								for (int i = 0; i < array.length(); i++) {
									commodity = new Commodity();
									JSONObject obj = array.getJSONObject(i);
									commodity.setMarketId(obj.getString("marketId"));
									commodity.setSizeName(obj.getString("sizeName"));
									commodity.setColorName(obj.getString("colourName"));
									commodity.setPrice(obj.getString("price"));
									//绑定适配器
									comm.add(commodity);
									// This call is inside the loop, so the adapter is rebuilt and
									// the total reset once per record.
									setCart(comm);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Log.i("response", response.toString());
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.i("error", error.toString());
						}
					});
			queue.add(jsonObj);
		}
		
		private void ShoppingDelete(int position) {
			String deleteUrl = "http://shop.example:20249/DISTSystem/ws/market/delete";
			JSONObject jsonObject = new JSONObject();
			try {
				// Must read the id before the caller removes the row from the list.
				marketId = comm.get(position).getMarketId();
				jsonObject.put("marketId", marketId);
				Log.d("marketId", marketId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			JsonRequest<JSONObject> jsonObj = new JsonObjectRequest(Method.POST,
					deleteUrl, jsonObject, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.i("response", response.toString());
							// On any reply the deleted id is stored under "marketId" in the "type"
							// preferences; the reply's content is not checked.
							SharedPreferences shared = MyApplication.getContext().getSharedPreferences("type", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = shared.edit();
							editor.putString("marketId", marketId);
							editor.commit(); //提交修改
							Log.e("marketId", marketId);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Only a toast is shown; the row has already been removed locally.
							Toast.makeText(MyApplication.getContext(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
						}
					});
			queue.add(jsonObj);
		}
			
		/**
		 * 设置网络请求的数据保存到mCommodity
		 * @param comm
		 */
		public void setCart(List<Commodity> comm) {
			mCommodity = new ArrayList<Commodity>();
			if (comm != null) {
				// Stores the reference, so removing an item from mCommodity also removes it from
				// comm.
				mCommodity = comm;
				getCart();
			}
		}
		
		/**
		 * 设置是否存在
		 */
		public void getCart() {
			Log.e("comm", comm.toString());
			if (comm == null || comm.size() == 0) {
				//如果parent似乎没有数据的时候，就显示为空
				tv_cart.setVisibility(View.VISIBLE);
			} else {
				//如果有数据的时候就隐藏空提示
				tv_cart.setVisibility(View.GONE);
				// 声明--数据，适配器的容器
				adapter = new Adapter_ListView_cart(comm, getContext());
				adapter.setOnCheckedChanged(this);
				// Reallocated with every entry false for the new adapter.
				is_choice = new boolean[comm.size()];
				// The total restarts at zero because each rebuild begins tracking selections from
				// scratch.
				Allprice_cart = 0.0f;
				listView.setAdapter(adapter);
			}
		}

		@Override
		public void getProPrice() {
		}
}

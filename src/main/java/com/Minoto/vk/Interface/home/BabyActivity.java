/*
 * Shows a product detail screen with an auto-advancing image pager, size and colour choices, a
 * promoter-code field and a price picked from the stored userStatus. onCreate reads the "userId"
 * preferences, wires views through initView and builds the pages and dots. onStart and onStop run
 * a timer that advances the pager through mHandler. onClick records str_type and str_color, then
 * putIn or goumai posts them with the promoter text through one shared Volley queue. Success saves
 * the selection to the same preferences, and goumai's success also opens BuynowActivity.
 */
package com.Minoto.vk.Interface.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Minoto.vk.Interface.user.LoginActivity;
import com.Minoto.vk.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Page views for the pager; the adapter adds, returns and removes these same instances by
	 * position.
	 */
	private List<ImageView> images;
	private List<View> dots;
	private ViewPagerAdapter adapter;
	/**
	 * Page index written by the timer thread in ViewPageTask and read or written on the main
	 * thread by mHandler and onPageSelected.
	 */
	private int currentItem = 0;
	
	/**
	 * Pages used when productId is 1; its length also sets the wrap-around point in ViewPageTask.
	 */
	private int[] imageIds = new int[] { R.drawable.tu1, R.drawable.tu2,
			R.drawable.tu3, R.drawable.tu4, R.drawable.tu5};

	/**
	 * Pages used when productId is not 1.
	 */
	private int[] imageId = new int[] { R.drawable.banner, R.drawable.banner};
	private ViewPager mViewPager;
	private Context mContext;
	private RequestQueue queue;
	private ScheduledExecutorService scheduledExecutorService;
	private TextView black;
	private TextView red;
	private TextView XXXL;
	boolean isClickBuy = false;
	/**
	 * An empty string means nothing is chosen yet; onClick refuses to send a request while either
	 * is empty.
	 */
	private String str_color = "";
	private String str_type = "";
	private TextView Price;
	private TextView L;
	private TextView XL;
	private TextView XXL;
	private String mobileNums;
	/**
	 * Last highlighted dot, kept so onPageSelected can reset it when another page is selected.
	 */
	private int oldPosition = 0;
	public EditText tuiguangma;
	/**
	 * Starts at 1, so unless changed first, onCreate builds pages from imageIds; it is also sent
	 * in both the putIn and goumai request bodies.
	 */
	public int productId = 1;
	private String price = "";
	String userStatus;
	String userId;
	String data;
	String sizeName;
	String colorName;
	/**
	 * Created on the main thread, so handleMessage runs there; the timer thread only posts an
	 * empty message, and the pager is moved here because views must be changed on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			mViewPager.setCurrentItem(currentItem);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode keeps the layout size when the keyboard opens for the promoter-code field and
		// shifts the window instead.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.babydetail_a);
		// Must run before the lines below, which use Price, tuiguangma and mViewPager that
		// initView assigns.
		initView();
		// Same preferences file the response handlers later write the selection into; missing keys
		// read as empty strings.
		SharedPreferences shareorder =this.getSharedPreferences("userId", Context.MODE_PRIVATE);
		userStatus = shareorder.getString("userStatus", "");
		userId = shareorder.getString("userId", "");
		Log.e("BabyActivity", "userStatus="+ userStatus+"userId="+ userId);
	   // Status "1" gets the lower price plus a promoter code fetched from the server and a locked
	   // field; "0" gets the higher price; any other value, including the empty default, keeps the
	   // layout's price text. Example: stored "1" sets Price to "208" and sends selectPmobile.
	   if (userStatus.equals("1")) {
		   Price.setText("208");
		   selectPmobile();
		   // The field is locked at once, but its text arrives later, when selectPmobileListener
		   // receives the server reply.
		   tuiguangma.setFocusable(false);
		   tuiguangma.setEnabled(false);
			
		}else if (userStatus.equals("0")) {
			Price.setText("298");
		}
	   
		if (productId == 1) {
			images = new ArrayList<ImageView>();
			for (int i = 0; i < imageIds.length; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setBackgroundResource(imageIds[i]);
				images.add(imageView);
			}
		} else {
			images = new ArrayList<ImageView>();
			for (int i = 0; i < imageId.length; i++) {
				ImageView image = new ImageView(this);
				image.setBackgroundResource(imageId[i]);
				images.add(image);
			}
		}

		// Five indicators, one per imageIds page; onPageSelected indexes this list by page
		// position.
		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.dot_0));
		dots.add(findViewById(R.id.dot_1));
		dots.add(findViewById(R.id.dot_2));
		dots.add(findViewById(R.id.dot_3));
		dots.add(findViewById(R.id.dot_4));
		

		adapter = new ViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// Highlights the new dot, resets the previous one, then syncs currentItem so the timer
			// continues from a page the user swiped to. Example: moving from page 1 to 2 sets
			// dot_2 to yuandiana, dot_1 to yuandian, and oldPosition and currentItem to 2.
			public void onPageSelected(int position) {
				dots.get(position).setBackgroundResource(R.drawable.yuandiana);
				dots.get(oldPosition).setBackgroundResource(R.drawable.yuandian);
				oldPosition = position;
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Looks up the views and routes every button, size, colour and promoter-field click to
	 * onClick.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		
		TextView putin = (TextView) findViewById(R.id.put_in);
		putin.setOnClickListener(this);
		
		TextView buynow = (TextView) findViewById(R.id.buy_now);
		buynow.setOnClickListener(this);
		
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		tuiguangma = (EditText) findViewById(R.id.ed_tuiguangma);
		
		Price = (TextView) findViewById(R.id.tv_price);
		L = (TextView) findViewById(R.id.L);
		XL = (TextView) findViewById(R.id.XL);
		XXL = (TextView) findViewById(R.id.XXL);
		XXXL = (TextView) findViewById(R.id.XXXL);
		black = (TextView) findViewById(R.id.black);
		red = (TextView) findViewById(R.id.red);
		
		L.setOnClickListener(this);
		XL.setOnClickListener(this);
		XXL.setOnClickListener(this);
		XXXL.setOnClickListener(this);
		black.setOnClickListener(this);
		red.setOnClickListener(this);
		tuiguangma.setOnClickListener(this);
	}

	/**
	 * Posts a cart entry; unlike goumai it also sends the price text on screen. The queue is
	 * created on first use by any of the three request methods and then reused.
	 */
	private void putIn() {
		String url = "http://shop.example:20249/DISTSystem/ws/market/unfinish";
		mContext = BabyActivity.this;
		if (queue == null)
			queue = Volley.newRequestQueue(mContext);
		JSONObject object = new JSONObject();
		try {
			object.put("userPmobile", tuiguangma.getText().toString());
			object.put("price", Price.getText().toString());
			object.put("userId", userId);
			object.put("sizeName", str_type);
			object.put("colourName", str_color);
			object.put("productId", productId);
			Log.d("BabyActivity", object.toString());
			JsonObjectRequest jsonObject = new JsonObjectRequest(
					Request.Method.POST, url, object, putInListener(),
					putInErrorListener());
			queue.add(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Response.Listener<JSONObject> putInListener() {

		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// "000" saves the selection and price to preferences, "006" means the promoter
				// code was rejected, and every other code is reported as the entry already
				// existing. A reply without resultCode throws JSONException, which is only logged,
				// so no toast appears.
				Log.d("ylt", "修改成功" + response);
				try {
					String resultCode = response.getString("resultCode");
					if (resultCode.equals("000")) {
						price = Price.getText().toString();
						Log.e("price",price);
						SharedPreferences mySharedPre = getSharedPreferences("userId",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPre.edit();
						editor.putString("sizeName", str_type);
						editor.putString("colorName", str_color);
						editor.putString("price", price);
						editor.putString("userPmobile",
								tuiguangma.getText().toString());

						// commit writes synchronously, so the values are stored before the toast
						// is shown.
						editor.commit();
						Log.i("ylt", editor.toString());
						
						Toast.makeText(BabyActivity.this, "添加成功", Toast.LENGTH_SHORT)
								.show();
					} else if (resultCode.equals("006")) {
						Toast.makeText(
								BabyActivity.this,
								"你填的推广人还不是我们的会员，请联系我们的客服获取会员推广码",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(BabyActivity.this, "购物车已存在，无法进行二次添加",
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

		};
	}

	private Response.ErrorListener putInErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("ylt", error.toString());
				Toast.makeText(BabyActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		};
	}

	/**
	 * Sends the same body as putIn without price; the reply decides whether the purchase screen
	 * opens.
	 */
	private void goumai() {
		String url = "http://shop.example:20249/DISTSystem/ws/market/ufinish";
		mContext = BabyActivity.this;
		if (queue == null)
			queue = Volley.newRequestQueue(mContext);
		JSONObject object = new JSONObject();
		try {
			object.put("userPmobile", tuiguangma.getText().toString());
			object.put("userId", userId);
			object.put("sizeName", str_type);
			object.put("colourName", str_color);
			object.put("productId", productId);
			Log.d("ylt", object.toString());

			JsonObjectRequest jsonObject = new JsonObjectRequest(
					Request.Method.POST, url, object, goumaiListener(),
					goumaiErrorListener());
			queue.add(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Response.Listener<JSONObject> goumaiListener() {

		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("ylt", response.toString());
				try {
					String resultCode = response.getString("resultCode");
					
					// Keys "info" and "pric" are the ones BuynowActivity reads. Colour and size
					// are joined by two spaces, e.g. "black" and "XL" give "black  XL". Codes
					// other than "000" and "006" produce no visible result.
					if (resultCode.equals("000")) {
						Intent intent = new Intent();
						// 给下一个Activity传递值
						Bundle bundle = new Bundle();
						// 传递颜色和类型
						bundle.putString("info", str_color + "  " + str_type);
						// 跳转，传递值到下一个Activity
						
						String price = Price.getText().toString();
						bundle.putString("pric", price);
						Log.i("price", price);
						intent.putExtras(bundle);
						intent.setClass(BabyActivity.this, BuynowActivity.class);
						startActivity(intent);
						SharedPreferences mySharedPre = getSharedPreferences("userId",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPre.edit();
						editor.putString("sizeName", str_type);
						editor.putString("colorName", str_color);
						editor.putString("userPmobile",
								tuiguangma.getText().toString());

						editor.commit();
						Log.i("ylt", editor.toString());
						
					} else if (resultCode.equals("006")) {
						Toast.makeText(BabyActivity.this, "你填的推广人还不是我们的会员，请联系我们的客服获取会员推广码", Toast.LENGTH_SHORT).show();
					} 
					
					

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

		};
	}

	private Response.ErrorListener goumaiErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("ylt", error.toString());
				Toast.makeText(BabyActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		};
	}
	/**
	 * Asks the server for this user's promoter code; onCreate calls it only for userStatus "1".
	 */
	private void selectPmobile() {
		String url = "http://shop.example:20249/DISTSystem/ws/user/selectpmobile";
		mContext = BabyActivity.this;
		if (queue == null)
			queue = Volley.newRequestQueue(mContext);
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			Log.d("ylt", object.toString());

			JsonObjectRequest jsonObject = new JsonObjectRequest(
					Request.Method.POST, url, object, selectPmobileListener(),
					selectPmobileErrorListener());
			queue.add(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private Response.Listener<JSONObject> selectPmobileListener() {

		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("ylt", response.toString());
				try {
					
					// Replaces the field text with the reply's "data"; if that key is missing, the
					// exception is logged and the field keeps its text.
					data = response.getString("data");
					tuiguangma.setText(data);
					Log.e("data", data);
		
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

		};
	}

	private Response.ErrorListener selectPmobileErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("ylt", error.toString());
				Toast.makeText(BabyActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		};
	}

	/**
	 * Sizes act as one single-choice group: the tapped view gets yuanjiao_choice, the other three
	 * get yuanjiao, and its text becomes str_type; the two colours work the same way for
	 * str_color.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ed_tuiguangma:
			isMobileNO(mobileNums);
			break;
		case R.id.L:
			L.setBackgroundResource(R.drawable.yuanjiao_choice);
			XL.setBackgroundResource(R.drawable.yuanjiao);
			XXL.setBackgroundResource(R.drawable.yuanjiao);
			XXXL.setBackgroundResource(R.drawable.yuanjiao);
			str_type = L.getText().toString();
			break;
		case R.id.XL:
			L.setBackgroundResource(R.drawable.yuanjiao);
			XL.setBackgroundResource(R.drawable.yuanjiao_choice);
			XXL.setBackgroundResource(R.drawable.yuanjiao);
			XXXL.setBackgroundResource(R.drawable.yuanjiao);
			str_type = XL.getText().toString();
			break;
		case R.id.XXL:
			L.setBackgroundResource(R.drawable.yuanjiao);
			XL.setBackgroundResource(R.drawable.yuanjiao);
			XXL.setBackgroundResource(R.drawable.yuanjiao_choice);
			XXXL.setBackgroundResource(R.drawable.yuanjiao);
			str_type = XXL.getText().toString();
			break;
		case R.id.XXXL:
			L.setBackgroundResource(R.drawable.yuanjiao);
			XL.setBackgroundResource(R.drawable.yuanjiao);
			XXL.setBackgroundResource(R.drawable.yuanjiao);
			XXXL.setBackgroundResource(R.drawable.yuanjiao_choice);
			str_type = XXXL.getText().toString();
			break;
		case R.id.black:
			black.setBackgroundResource(R.drawable.yuanjiao_choice);
			red.setBackgroundResource(R.drawable.yuanjiao);
			str_color = black.getText().toString();
			break;
		case R.id.red:
			black.setBackgroundResource(R.drawable.yuanjiao);
			red.setBackgroundResource(R.drawable.yuanjiao_choice);
			str_color = red.getText().toString();
			break;

		case R.id.put_in:
			// Both purchase buttons check the static login flag first, then promoter text, colour
			// and size in that order; the first failed check shows a toast and sends nothing.
			if (!LoginActivity.isLoginSuccess) {
				Toast.makeText(this, "您还没有登录，请登录",
						Toast.LENGTH_SHORT).show();
				Intent a = new Intent();
				a.setClass(this, LoginActivity.class);
				startActivity(a);
			} else {

				if (tuiguangma.getText().toString().equals("")) {
					
					Toast.makeText(this, "请填写推广码", Toast.LENGTH_SHORT).show();
					
				} else if (str_color.equals("")) {
					Toast.makeText(this, "亲，你还没有选择颜色",
							Toast.LENGTH_SHORT).show();
					
				} else if (str_type.equals("")) {
					Toast.makeText(this, "亲，你还没有选择类型",
							Toast.LENGTH_SHORT).show();
				} else {
					putIn();
				}
			}
			break;
		case R.id.buy_now:
			// When not logged in, the displayed price goes to LoginActivity under "text_price".
			if (!LoginActivity.isLoginSuccess) {
				Toast.makeText(this, "您还没有登录，请登录",
						Toast.LENGTH_SHORT).show();
				Intent a = new Intent();
				// 给下一个Activity传递值
				Bundle bundle = new Bundle();
				String textview_price = Price.getText().toString();
				bundle.putString("text_price", textview_price);
				a.putExtras(bundle);
				
				a.setClass(this, LoginActivity.class);
				startActivity(a);
			} else {
				if (tuiguangma.getText().toString().equals("")) {
					
					Toast.makeText(this, "请填写推广码", Toast.LENGTH_SHORT).show();

				} else if (str_color.equals("")) {
					Toast.makeText(this, "请选择颜色",
							Toast.LENGTH_SHORT).show();
				} else if (str_type.equals("")) {
					Toast.makeText(this, "请选择类型",
							Toast.LENGTH_SHORT).show();
				} else {
					goumai();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * True only for eleven characters: "1", then 3, 5 or 8, then nine digits. Example:
	 * "13800000000" matches, "12800000000" does not; null or empty returns false without matching.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegx = "[1][358]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegx);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new executor is made on every start because onStop shuts the old one down and clears
		// it; the first tick comes after two seconds, and each later one two seconds after the
		// previous run ends.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPageTask(), 2,
				2, TimeUnit.SECONDS);
	}

	private class ViewPageTask implements Runnable {

		@Override
		public void run() {
			// Advances and wraps by imageIds.length, e.g. from 4 back to 0 with five images.
			currentItem = (currentItem + 1) % imageIds.length;
			mHandler.sendEmptyMessage(0);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (scheduledExecutorService != null) {
			// Stops further ticks while the screen is hidden; clearing the field lets onStart
			// build a fresh executor.
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
	}

	/**
	 * Each page's key object is its own ImageView, so isViewFromObject compares identity, and
	 * destroyItem removes that same view from the container.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(images.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images.get(position));
			return images.get(position);
		}

	}
}

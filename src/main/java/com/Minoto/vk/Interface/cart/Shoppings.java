/*
 * Displays the size and colour names stored in the "userId" preferences, showing empty text when
 * either key is absent; back finishes the screen.
 */
package com.Minoto.vk.Interface.cart;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Minoto.vk.R;

/**
 * 购物车里商品的详情：尺码 和 颜色
 */
public class Shoppings extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppings);
		// This file also holds the user id, so whatever opens this screen must have written
		// "sizeName" and "colorName" there first.
		SharedPreferences shared = getSharedPreferences("userId", MODE_PRIVATE);
		((TextView) findViewById(R.id.shopping_type)).setText(shared.getString("sizeName", ""));
		((TextView) findViewById(R.id.shopping_color)).setText(shared.getString("colorName", ""));
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

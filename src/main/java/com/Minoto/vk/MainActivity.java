/*
 * Hosts three tabs, each a layout whose click swaps a new fragment into R.id.content and recolours
 * the tab labels. The activity is the click listener for all three layouts, so selection state
 * lives only in the label colours.
 */
package com.Minoto.vk;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.Minoto.vk.Interface.cart.Cart_F;
import com.Minoto.vk.Interface.home.Home_F;
import com.Minoto.vk.Interface.user.CententFragment;

/**
 * 主界面：首页、购物车 和 我的 三个tab
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private TextView course_text, found_text, vip_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		course_text = (TextView) findViewById(R.id.course_text);
		found_text = (TextView) findViewById(R.id.found_text);
		vip_text = (TextView) findViewById(R.id.vip_text);
		findViewById(R.id.course_layout).setOnClickListener(this);
		findViewById(R.id.found_layout).setOnClickListener(this);
		findViewById(R.id.vip_layout).setOnClickListener(this);
		// Runs the same path as a tap, so startup shows the home fragment with its label red.
		onClick(findViewById(R.id.course_layout));
	}

	@Override
	public void onClick(View v) {
		// 每次都新建Fragment，重新读取数据
		Fragment fragment;
		// Any id other than the two checked here, including course_layout, falls through to the
		// home fragment.
		if (v.getId() == R.id.found_layout) {
			fragment = new Cart_F();
		} else if (v.getId() == R.id.vip_layout) {
			fragment = new CententFragment();
		} else {
			fragment = new Home_F();
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, fragment).commit();
		// Exactly one label turns red, and the other two are reset to grey on every click.
		course_text.setTextColor(v.getId() == R.id.course_layout ? Color.RED : Color.GRAY);
		found_text.setTextColor(v.getId() == R.id.found_layout ? Color.RED : Color.GRAY);
		vip_text.setTextColor(v.getId() == R.id.vip_layout ? Color.RED : Color.GRAY);
	}
}

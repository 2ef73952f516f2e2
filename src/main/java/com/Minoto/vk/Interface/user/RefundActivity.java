/*
 * Refund form screen that inflates its layout and binds a back button and four inputs: number,
 * name, refund amount and order amount. Back closes the screen. Each input gets a focus listener
 * with an empty body, so focus changes do nothing, and no input is read or sent here.
 */
package com.Minoto.vk.Interface.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.Minoto.vk.R;

//退款界面
public class RefundActivity extends Activity {
	private ImageView iv_back;
	private EditText number, name, money, orderMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regund);
		initView();
		setListener();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		number = (EditText) findViewById(R.id.refund_id_number);
		name = (EditText) findViewById(R.id.refund_id_name);
		money = (EditText) findViewById(R.id.refund_id_money);
		orderMoney = (EditText) findViewById(R.id.refund_id_order_money);
	}

	private void setListener() {
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RefundActivity.this.finish();
			}
		});
		// The focus callbacks receive the view and whether it gained or lost focus, but take no
		// action.
		number.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		money.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		orderMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
	}
}

/*
 * Reuses the order list screen for order status "1" and makes each row open the refund screen.
 */
package com.Minoto.vk.Interface.Inter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.Minoto.vk.Interface.user.RefundActivity;

/**
 * 待发货的订单，点击可申请退款
 */
public class DFHActivity extends DfkActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate so listView is already bound; position and id are ignored, so
		// every row opens the same refund screen.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(DFHActivity.this, RefundActivity.class));
			}
		});
	}

	@Override
	protected String orderStatus() {
		return "1";
	}
}

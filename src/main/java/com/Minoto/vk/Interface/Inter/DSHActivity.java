/*
 * Shows the inherited order list filtered to order status "2".
 */
package com.Minoto.vk.Interface.Inter;

/**
 * 待收货的订单
 */
public class DSHActivity extends DfkActivity {

	@Override
	protected String orderStatus() {
		return "2";
	}
}

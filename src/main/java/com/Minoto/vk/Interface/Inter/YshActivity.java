/*
 * Shows the inherited order list filtered to order status "3".
 */
package com.Minoto.vk.Interface.Inter;

/**
 * 已收货的订单
 */
public class YshActivity extends DfkActivity {

	@Override
	protected String orderStatus() {
		return "3";
	}
}

/*
 * Holds one order row as strings filled from the order list response: the order number, the size
 * name and the colour name.
 */
package com.Minoto.vk.entity;

/**
 * 订单：订单号、尺码 和 颜色
 */
public class DfkInfo {
	private String orderNo;
	private String sizeName;
	private String colorName;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
}

/*
 * Holds one withdrawal record as strings, the monAlipay, monPay and monTime values, all copied as
 * text from the response without parsing.
 */
package com.Minoto.vk.entity;

/**
 * 提现记录：支付宝账号、金额 和 时间
 */
public class Success {
	private String monAlipay;
	private String monPay;
	private String monTime;

	public String getMonAlipay() {
		return monAlipay;
	}

	public void setMonAlipay(String monAlipay) {
		this.monAlipay = monAlipay;
	}

	public String getMonPay() {
		return monPay;
	}

	public void setMonPay(String monPay) {
		this.monPay = monPay;
	}

	public String getMonTime() {
		return monTime;
	}

	public void setMonTime(String monTime) {
		this.monTime = monTime;
	}
}

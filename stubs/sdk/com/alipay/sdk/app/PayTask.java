/*
 * Stand-in for the Alipay SDK's pay call (a pay service that no registry serves). Paying is not
 * rebuilt: every order is answered unpaid, resultStatus={6001}, unless a test has called
 * setPaid(true), which gives resultStatus={9000}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid = false;

	/** For tests only: the answer pay gives. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/**
	 * Ignores the activity, which the SDK uses to show its pay screen.
	 */
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return paid ? "resultStatus={9000}" : "resultStatus={6001}";
	}
}

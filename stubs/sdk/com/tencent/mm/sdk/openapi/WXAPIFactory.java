/*
 * Stand-in for the WeChat SDK (a sign-in and pay service that no registry serves). Sign-in and
 * pay are not rebuilt: the API it hands out says WeChat is installed only when the package
 * com.tencent.mm is, keeps each request it is sent, and answers a pay request unpaid (false)
 * unless a test has called setPaid(true).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static BaseReq lastReq;
	private static boolean paid = false;

	/** For tests only: the answer a pay request gets. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The last request that reached the stand-in, or null. */
	public static BaseReq getLastReq() {
		return lastReq;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!isWXAppInstalled()) {
					return false;
				}
				lastReq = req;
				// The SDK's sendReq only reports whether WeChat got the request; a pay result
				// arrives later as a response, not here.
				return !(req instanceof PayReq) || paid;
			}
		};
	}
}

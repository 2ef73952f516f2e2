/*
 * Stand-in for the WeChat SDK (a sign-in and pay service that no registry serves): the API the
 * app calls. Plain stand-in, called members only; WXAPIFactory hands out its one implementation.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(BaseReq req);
}

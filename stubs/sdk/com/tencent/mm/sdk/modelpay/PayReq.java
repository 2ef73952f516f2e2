/*
 * Stand-in for the WeChat SDK (a pay service that no registry serves): the pay request
 * SelectPayTypeActivity sends. Plain stand-in, called members only.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
}

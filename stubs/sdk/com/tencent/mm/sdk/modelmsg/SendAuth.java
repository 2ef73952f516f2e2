/*
 * Stand-in for the WeChat SDK (a sign-in service that no registry serves): the sign-in request
 * LoginActivity sends. Plain stand-in, called members only.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}

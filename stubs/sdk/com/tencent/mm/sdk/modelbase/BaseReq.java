/*
 * Stand-in for the WeChat SDK (a sign-in and pay service that no registry serves): the common
 * type of the requests the app hands to IWXAPI.sendReq. Plain stand-in, called members only.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Empty here; the SDK's BaseReq declares getType and checkArgs.
 */
public abstract class BaseReq {
}

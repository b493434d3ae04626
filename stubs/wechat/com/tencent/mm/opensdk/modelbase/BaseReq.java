// Stand-in for the WeChat OpenSDK's request base (the real SDK cannot sign in without the WeChat app).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}

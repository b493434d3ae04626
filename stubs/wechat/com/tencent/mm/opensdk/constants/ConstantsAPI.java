// Stand-in for the WeChat OpenSDK's command constants (the real SDK cannot sign in without the WeChat app).
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
}

package app.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in. The one instance lives in {@link #api}, where WXEntryActivity finds it to hand back the answer.
 */
public class WeChatApi {
    public static WeChatApi api;

    public IWXAPI wxApi;
    public LoginListener listener;

    public WeChatApi(Context context, String appId) {
        wxApi = WXAPIFactory.createWXAPI(context, appId);
    }

    /**
     * Only the first call builds the instance. The context and appId of any later call are
     * ignored.
     */
    public static WeChatApi create(Context context, String appId) {
        if (api == null) {
            api = new WeChatApi(context, appId);
        }
        return api;
    }

    public void login(LoginListener listener) {
        // There is one listener. A second login before the answer replaces the first listener,
        // which then hears nothing.
        this.listener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state comes back in the answer and is passed on to onLogin.
        req.state = "login";
        wxApi.sendReq(req);
    }

    // The answer of the last login, relayed by WXEntryActivity
    public void onEvent(BaseResp resp) {
        // Any answer other than a successful SendAuth, cancels included, reports null code and
        // state.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            listener.onLogin("wechat", auth.code, auth.state);
        } else {
            listener.onLogin("wechat", null, null);
        }
    }
}

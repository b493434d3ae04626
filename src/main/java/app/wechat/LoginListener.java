package app.wechat;

/**
 * Receives the answer of a WeChat sign-in; the last two values are both null when it failed.
 */
public interface LoginListener {
    /**
     * When called from WeChatApi, loginType is always "wechat".
     */
    void onLogin(String loginType, String code, String state);
}

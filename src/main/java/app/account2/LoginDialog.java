/*
 * Runs the login screen. It gates every action on an agreement checkbox and then starts one of two
 * login paths: a GameApiClient request in auto mode, or a WeChat login whose callback signs in
 * through GameApiClient. The loggingIn flag and lastLoginTime are shared by the click handler,
 * back handling, the WeChat callback and onDataLoaded, and they stop repeat attempts. After the
 * agreement deep link, a delayed handler message 1 can start an automatic login; any click cancels
 * it.
 */
package app.account2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.android.ctsmjnc.R;

import app.account.GameApiClient;
import app.account.UserSettings;
import app.activity.ActivityHelper;
import app.core.DataListener;
import app.network.ServerClient;

import app.wechat.LoginListener;
import app.wechat.WeChatApi;
import app.util.AppUtils;
import app.ui.BaseFragment;
import app.main.core.router.PageRouter;

public class LoginDialog extends BaseFragment implements View.OnClickListener, DataListener, LoginListener, Handler.Callback {

    public CheckBox agreeBox;
    public View loginButton;

    public UserSettings userManager;

    public Handler handler;

    @Override
    public int getLayoutResId() {
        return R.layout.b2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        userManager = UserSettings.getInstance(view.getContext());
        agreeBox = view.findViewById(R.id.y);
        loginButton = view.findViewById(R.id.ff);
        handler = new Handler(this);
        loginButton.setOnClickListener(this);

        view.findViewById(R.id.gt).setOnClickListener(this);
        view.findViewById(R.id.e3).setOnClickListener(this);
        view.findViewById(R.id.a_).setOnClickListener(this);
        view.findViewById(R.id.z).setOnClickListener(this);

        // Activity is reported only while the stored update time is zero or negative.
        if (userManager.getTimeUpdate() <= 0) {
            new ServerClient(view.getContext(), this).reportActive();
        }
    }

    @Override
    public boolean onBackPressed() {
        // A logged-in user goes to the start page. Otherwise auto login starts only when
        // auto-agree is on and no attempt is running. Either way, true consumes the key.
        if (userManager.isLoggedIn())
            PageRouter.open(getContext(), "start");
        else if (userManager.isAutoAgree() && !loggingIn) {
            requestLogin(true);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Any tap cancels a pending auto-login message, so a scheduled login does not fire after
        // the user has acted.
        handler.removeMessages(1);
        Context ctx = v.getContext();
        String page = null;

        int id = v.getId();
        if (id == R.id.e3)
            page = "privacy";
        else if (id == R.id.z) {
            agreeBox.setChecked(!agreeBox.isChecked());
            return;
        } else if (id == R.id.gt)
            page = "user_agreement";
        else if (!userManager.isAgreed())
            page = "show_agreement";
        else {
            if (userManager.isLoggedIn())
                page = "start";
            else {
                // Only the WeChat branch sets lastLoginTime. Example: a WeChat tap at time t
                // followed by another tap at t+3000 shows the toast, while a tap at t+6000 falls
                // through.
                if (loggingIn && lastLoginTime + 5000 > System.currentTimeMillis()) {
                    showToast("正在登录中...");
                    return;
                }
                // 必须同意勾选
                if (!agreeBox.isChecked()) {
                    showToast("请认真阅读并同意“用户协议”和“隐私政策”");
                    return;
                }

                // Clicks that reach this point are the login button, which takes the GameApiClient
                // path, and any other wired id not handled above, which takes the WeChat path.
                if (id == R.id.ff)
                    requestLogin(false);
                else {
                    loggingIn = true;
                    lastLoginTime = System.currentTimeMillis();
                    if (WeChatApi.api == null) {
                        // A single static WeChatApi is created on first use and then reused by
                        // later clicks.
                        WeChatApi.api = new WeChatApi(ctx, "YOUR_WECHAT_APP_ID");
                    }
                    WeChatApi.api.login(this);
                }
                return;
            }
        }

        PageRouter.open(ctx, page);

    }

    public final void requestLogin(boolean auto) {
        // Clearing message 1 keeps a scheduled auto login from running a second time. The check
        // below makes a call while an attempt is running do nothing.
        handler.removeMessages(1);
        if (!loggingIn) {
            loggingIn = true;
            // This fragment is the client's DataListener, so loggingIn stays set until
            // onDataLoaded or a failed onLogin clears it.
            GameApiClient client = new GameApiClient(getContext(), this);
            client.setAutoMode(auto);
        }
    }

    public boolean loggingIn = false;
    public long lastLoginTime;

    @Override
    public void onLogin(String loginType, String code, String state) {
        // Only the case where both code and state are null counts as failure; a null login type
        // with either one present still signs in.
        if (code == null && state == null) {
            loggingIn = false;
            showToast("登录失败");
        } else {
            loggingIn = true;
            GameApiClient client = new GameApiClient(getContext(), this);
            client.signIn(loginType, code, state);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is posted only by onDeeplink, delayed by getAutoSkipTime().
        if (msg.what == 1)
            requestLogin(true);
        return false;
    }

    @Override
    public void onDeeplink(Uri uri, String from) {
        // An action=agree deep link records agreement. Outside exam mode it also initialises
        // AppUtils and ActivityHelper, and with auto-agree it reveals the button, ticks the box
        // and schedules auto login. The agreement report is sent in every case.
        if ("agree".equals(uri.getQueryParameter("action"))) {

            Context context = getContext();

            userManager.setAgreed();

            if (!userManager.isExam()) {
                AppUtils.init(context);

                if (userManager.isAutoAgree()) {
                    loginButton.setVisibility(View.VISIBLE);
                    agreeBox.setChecked(true);
                    handler.sendEmptyMessageDelayed(1, userManager.getAutoSkipTime());
                }
                ActivityHelper.setup(getActivity());
            }
            new ServerClient(context, null).reportAgree();
        }
    }

    @Override
    public void onDataLoaded(int code) {
        // Any data callback ends the login state, whatever the code value.
        loggingIn = false;
    }
}

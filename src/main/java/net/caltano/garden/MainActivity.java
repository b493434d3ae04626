/*
 * Runs the main screen of a farm game: onCreate sets up the ad SDK, background music, user
 * settings and game data, then shows the garden page for logged-in users or a login screen
 * otherwise, and switches to fullscreen. onPause and onResume pause and restart the music and the
 * game timers, and onResume re-binds the ad intent handler. Most in-app actions arrive as URIs in
 * handleDeeplink, which routes them by the "target" query parameter to server calls, garden
 * updates, web pages or new fragments. gardenFragment is created in onCreate and must exist before
 * handleDeeplink or onBackPressed use it.
 */
package net.caltano.garden;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.dorvalio.sdk.IAdSdk;
import com.dorvalio.sdk.kuaishou.InitSdk;

import common.io.file.FileUtil;
import lib.app.ads.AdIntentHandler;
import app.ad.config.AdConfig;
import lib.app.ads.common.AppRouter;
import lib.app.ads.common.HomeAdView;
import app.ui.BaseFragment;
import app.ui.MessageUtil;
import app.core.AppConfig;
import app.account.GameApiClient;
import app.account.UserSettings;
import app.data.GameManager;
import app.data.MusicManager;
import app.network.ServerClient;
import app.activity.ActivityHelper;
import app.activity.AppListUtil;
import app.activity.DateUtils;
import app.activity.DeeplinkOpener;
import app.activity.InstalledApp;
import ad.manager.PreloadAdManager;
import app.splash.SplashActivity;
import app.account2.IdentityDialog;
import app.account2.LoginDialog;
import app.account2.ProfileDialog;
import app.dialog.GuidePage;
import app.dialog.LoadingDialog;
import app.farm.ui.FarmFragment;
import garden.harvest.HarvestFragment;
import garden.land.LandFragment;
import garden.lottery.LotteryFragment;
import app.order.RewardDialogFragment;
import app.order.TaskListFragment;
import app.points.ui.PointsFragment;
import reward.ui.CountdownRewardDialog;
import app.garden.grid.PlantPickerFragment;
import app.reward.task.TaskRewardFragment;
import lib.app.unfreeze.ui.BaseRewardFragment;
import lib.app.unfreeze.ui.UnfreezeHelpFragment;
import app.util.AppUtils;
import lib.app.util.DeviceInfo;
import app.webview.client.WebFragment;
import app.wechat.LoginListener;
import app.wechat.WeChatApi;
import net.caltano.conf.DeepLinkPlug;
import net.caltano.conf.alert.DialogInfo;

import java.util.Map;

public class MainActivity extends MessageUtil<UserSettings> implements LoginListener, AppRouter {

    /**
     * Casts the static current reference held by the base class, so a ClassCastException follows
     * if some other activity type is current.
     */
    public static MainActivity getInstance() {
        return (MainActivity) current;
    }

    /**
     * Created once in onCreate and reused by showMainPage and by the garden-changing deeplink
     * targets (harvest, seeding, accelerate, refresh, anim, debug).
     */
    public FarmFragment gardenFragment;
    /**
     * Its resumed and bgmEnabled flags are set or read in onPause and onResume, so the player only
     * starts again when music is enabled.
     */
    public MusicManager bgmPlayer;
    // 0为第一次启动，大于0为暂停时间
    public long lastPauseTime;

    /**
     * Paused and resumed together with the activity so the time spent in the background can be
     * accounted for in crop timers.
     */
    public GameManager gameManager;

    /**
     * Created lazily by the "show_inter" target, reset on every resume, and detached from its
     * manager's listener list in onDestroy.
     */
    public HomeAdView homeAdView;

    @Override
    public void onInterstitialShown(final int ecpm) {
        // Reports the shown interstitial's ecpm to the server under the "inter" tag.
        new GameApiClient(this, null).reportCpm("inter", ecpm);
    }

    /**
     * Shows a loading dialog before the garden page; called at startup for logged-in users and by
     * the "start" target after the tutorial.
     */
    public void showMainPage() {
        new LoadingDialog(this).show();
        showFragment((Fragment) gardenFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // settings must be assigned before the isLoggedIn check below, because that check chooses
        // between the garden page and the login screen.
        super.onCreate(savedInstanceState);
        try {
            DeepLinkPlug.init();
            IAdSdk.setActivity(this);
            gardenFragment = new FarmFragment();
            // 播放BGM
            bgmPlayer = MusicManager.getInstance(this);
            // 用户信息
            settings = UserSettings.getInstance(this);
            // 游戏数据
            gameManager = GameManager.getInstance(this);

            if(settings.isLoggedIn()) {
                showMainPage();
                checkFirstLaunch();
            } else {
                showFragment((Fragment) new LoginDialog());
            }
            AdIntentHandler.getInstance(this);
        } catch (Exception e) {
            e.getMessage();
        }
        // Runs even when the setup above throws, so every creation counts as a launch; for
        // example, a stored count of 3 becomes 4.
        AdConfig cache = AdConfig.getInstance(this);
        cache.put("launch_count", cache.getLaunchCount() + 1);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Below KITKAT a single legacy flag is passed; from KITKAT on, the sticky immersive flags
        // hide the status and navigation bars and let them reappear only briefly after a swipe.
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? 8 : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Runtime permissions are requested only for logged-in users whose exam flag has not been
        // set by opening the agreement or privacy pages.
        if(settings.isLoggedIn() && !settings.isExam()) {
            ActivityHelper.requestPermission(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the SDK's activity reference so it does not keep this destroyed activity alive.
        IAdSdk.setActivity(null);
        if(homeAdView != null) {
            homeAdView.reset();
            // Removing the view from its manager's listeners stops ad callbacks from reaching a
            // view whose activity is gone.
            homeAdView.manager.listeners.remove(homeAdView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停音乐
        bgmPlayer.resumed = false;
        if(bgmPlayer.player.isPlaying()) {
            bgmPlayer.player.pause();
        }
        // 记下暂停时刻，作物计时在恢复时补上
        gameManager.onPause();
        // Saved after the game manager pauses; onResume compares it with the current time, and the
        // value stays 0 until the first pause.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when the device id was still empty before the result; if loading it now yields
        // an id, resetting sInited and clearing the preload instances makes ad init and preloading
        // run again with that id.
        if(requestCode == ActivityHelper.REQUEST_PERMISSION) {
            if(TextUtils.isEmpty(DeviceInfo.deviceId)) {
                DeviceInfo.loadDeviceId(this);
                if(!TextUtils.isEmpty(DeviceInfo.deviceId)) {
                    // 重新初始化广告SDK
                    InitSdk.sInited = false;
                    // 预加载广告
                    PreloadAdManager.clearInstances();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 播放音乐
        bgmPlayer.resumed = true;
        if(bgmPlayer.bgmEnabled) {
            bgmPlayer.player.start();
        }
        // 作物计时减去暂停的时间
        gameManager.onResume();
        // Shows a loading dialog when the app was paused for more than 600000 ms (ten minutes);
        // for example, a pause at T and a resume at T+700000 qualifies, while the first resume
        // (lastPauseTime 0) never does.
        if(lastPauseTime > 0 && lastPauseTime + 600000L < System.currentTimeMillis()) {
            if(settings.isLoggedIn()) {
                new LoadingDialog(this).show();
            }
        }
        // 恢复全屏广告等待展示
        AdIntentHandler.getInstance(this).bind(this);
        if(homeAdView != null) {
            homeAdView.reset();
        }
    }

    /**
     * 开始第一步的登录账户
     */
    @Override
    public void onLogin(final String loginType, final String openId, final String accessToken) {
        // Failure is signalled only when both openId and accessToken are null, and the toast
        // chooses between two messages depending on whether a user is already logged in; if only
        // one value is null, sign-in still goes ahead.
        if(openId == null && accessToken == null) {
            // 登录失败
            showToast(settings.isLoggedIn() ? "\u7ed1\u5b9a\u5931\u8d25" : "\u767b\u5f55\u5931\u8d25");
        } else {
            new GameApiClient(this, null).signIn(loginType, openId, accessToken);
        }
    }

    /**
     * 处理应用内跳转，返回是否已处理
     */
    @Override
    public boolean handleDeeplink(Uri uri, final String from) {
        boolean handled = false;
        String target = uri.getQueryParameter("target");
        // Only URIs whose scheme equals the channel key, with a non-empty target, reach this first
        // switch; other own-scheme targets fall through to the later stages.
        if (AppConfig.channelKey.equals(uri.getScheme()) && !TextUtils.isEmpty(target)) {
            switch (target) {
                case "top":
                    // "top" passes the whole URI and its source on to whichever fragment is on
                    // screen, or drops it if none is.
                    BaseFragment fragment = getCurrentFragment();
                    if(fragment != null) {
                        fragment.onDeeplink(uri, from);
                    }
                    handled = true;
                    break;
                case "request_storage_permission":
                    // 请求权限
                    ActivityHelper.requestStoragePermission(this);
                    handled = true;
                    break;
                case "request_permission":
                    ActivityHelper.requestPermission(this);
                    handled = true;
                    break;
                case "finish":
                case "exit":
                    finishPage();
                    handled = true;
                    break;
                case "back":
                    onBackPressed();
                    handled = true;
                    break;
            }
        }
        if(handled) {
            return true;
        }

        // Any http or https URI opens in a web fragment whatever its target.
        switch (uri.getScheme()){
            case "https":
            case "http":
                openWeb(WebFragment.newInstance(uri.toString()));
                return true;
        }

        // Read again because the first stage may not have run; URIs of any other scheme can also
        // reach the target switch below.
        target = uri.getQueryParameter("target");
        if (target == null) {
            return false;
        }
        BaseFragment fragment;
        DialogInfo info;
        switch (target) {
            case "tips":
                WebFragment help = WebFragment.newInstance("https://www.farm-portal.example/game/help/");
                // Opens on whichever activity is current, which may not be this one.
                if (current != null) {
                    current.openWeb(help);
                }
                break;
            case "contact":
                WebFragment feedback = WebFragment.newInstance("https://www.farm-portal.example/game/feedback/");
                openWeb(feedback);
                break;
            case "noad":
                // 关闭广告
                showDialog(ActivityHelper.createNoAdDialog());
                break;
            case "clean":
                // 清理数据
                AdConfig.getInstance(this).clearMemory();
                FileUtil.clearFiles(this);
                info = new DialogInfo("\u5185\u5b58\u6e05\u7406", null, "\u786e\u5b9a");
                info.setMessage("\u6e05\u7406\u5b8c\u6bd5\uff01");
                showDialog(info);
                break;
            case "debug":
                // 调试
                new GameApiClient(this, null).debugLand(uri.getQueryParameter("id"), uri.getQueryParameter("ecpm"), uri.getQueryParameter("click"));
                gardenFragment.resetLand(getIntParam(uri, "id"));
                break;
            case "refresh":
                // 重新拉数据
                gardenFragment.reloadGameData();
                break;
            case "anim":
                // 滚动数字
                gardenFragment.updateHud(getFloatParam(uri, "points"), getIntParam(uri, "coin"), getIntParam(uri, "plants"));
                break;
            case "show_agreement":
                // 显示注册协议
                info = ActivityHelper.createAgreementDialog(!settings.isAutoAgree());
                showDialog(info);
                break;
            case "user_agreement":
                // 服务协议
                openWeb(WebFragment.newInstance("https://www.farm-portal.example/game/agreement/?com=demo"));
                // Setting the exam flag here stops the permission request in onCreate and the
                // privacy prompt in checkFirstLaunch on later runs.
                settings.setExam();
                break;
            case "privacy":
                // 隐私协议
                openWeb(WebFragment.newInstance("https://www.farm-portal.example/game/privacy/?com=demo"));
                settings.setExam();
                break;
            case "privacy_page":
                // 隐私协议
                clearFragments();
                openWeb(WebFragment.newInstance("https://www.farm-portal.example/game/privacy/?com=demo", true));
                settings.setExam();
                break;
            case "user_agreement_page":
                // 服务协议
                clearFragments();
                openWeb(WebFragment.newInstance("https://www.farm-portal.example/game/agreement/?com=demo", true));
                settings.setExam();
                break;
            case "harvest":
                // 收获
                new GameApiClient(this, null).harvestLand(uri.getQueryParameter("id"), uri.getQueryParameter("ecpm"), uri.getQueryParameter("click"));
                gardenFragment.harvestLand(getIntParam(uri, "id"));
                break;
            case "unlock_land":
                // 解锁土地
                new GameApiClient(this, null).unlockLand(uri.getQueryParameter("id"), uri.getQueryParameter("ecpm"), uri.getQueryParameter("click"));
                break;
            case "unlock_seed":
                // 解锁种子
                new GameApiClient(this, null).unlockSeed(uri.getQueryParameter("id"), uri.getQueryParameter("ecpm"), uri.getQueryParameter("click"));
                break;
            case "accelerate_all":
                // 加速全部
                new GameApiClient(this, null).accelerateAll(uri.getQueryParameter("ecpm"), uri.getQueryParameter("click"));
                gardenFragment.refreshAllLands();
                break;
            case "accelerate":
                // 加速
                new GameApiClient(this, null).accelerateLand(uri.getQueryParameter("id"));
                gardenFragment.refreshLand(getIntParam(uri, "id"));
                break;
            // 正式播种
            case "seeding":
                // Plants locally first, then reports; land is sent as a string, so a missing land
                // parameter is sent as "-1"; with close=true the picker is dismissed through
                // onBackPressed.
                int land = getIntParam(uri, "land");
                gardenFragment.plantOnFreeLand(getIntParam(uri, "plants"), land);
                new GameApiClient(this, null).seedLand(uri.getQueryParameter("plants"), land + "");
                if("true".equals(uri.getQueryParameter("close"))) {
                    onBackPressed();
                }
                break;
            // 跳过新手教程
            case "skip":
                new GameApiClient(this, null).setAutoMode(false);
                break;
            // 开始正式游戏
            case "start":
                showMainPage();
                break;
            // 微信登录
            case "wechat":
                // The login result comes back through onLogin, since this activity is the
                // listener.
                WeChatApi.create(this, "YOUR_WECHAT_APP_ID").login(this);
                break;
            // 播种
            case "seed":
                PlantPickerFragment picker = new PlantPickerFragment();
                // 显示用户选择种子页
                if (current != null) {
                    // Shown on the current activity, not necessarily this one.
                    current.showFragment(picker, 1);
                }
                break;
            // 抽奖
            case "lottery":
                fragment = new LotteryFragment();
                // This and the following fragment targets each build a new instance and show it
                // through MessageUtil's static showFragment.
                MessageUtil.showFragment(fragment);
                break;
            // 收获任务
            case "task_harvest":
                fragment = new HarvestFragment();
                MessageUtil.showFragment(fragment);
                break;
            // 每日任务
            case "task":
                fragment = new TaskRewardFragment();
                MessageUtil.showFragment(fragment);
                break;
            // 土地任务
            case "task_land":
                fragment = new LandFragment();
                MessageUtil.showFragment(fragment);
                break;
            // 提现结果
            case "withdraw_reward":
                // Defaults to 0 when the points parameter is missing, and that value becomes the
                // dialog's amount.
                float points = getFloatParam(uri, "points");
                // 普通提现窗
                CountdownRewardDialog rewardDialog = new CountdownRewardDialog();
                rewardDialog.amount = points;
                MessageUtil.showFragment(rewardDialog);
                break;
            // 订单
            case "order":
                fragment = new TaskListFragment();
                MessageUtil.showFragment(fragment);
                break;
            // 解冻订单
            case "unfreeze_order":
                fragment = new RewardDialogFragment();
                MessageUtil.showFragment(fragment);
                break;
            // 解冻积分
            case "unfreeze":
                fragment = new BaseRewardFragment();
                MessageUtil.showFragment(fragment);
                break;
            // 解冻帮助
            case "unfreeze_help":
                fragment = new UnfreezeHelpFragment();
                MessageUtil.showFragment(fragment);
                break;
            // 积分提现
            case "withdraw":
                fragment = new PointsFragment();
                MessageUtil.showFragment(fragment);
                break;
            // 个人信息对话框
            case "settings":
                fragment = new ProfileDialog();
                MessageUtil.showFragment(fragment);
                break;
            // 帮助窗口
            case "guide":
                // The help dialog appears only for a logged-in user with a level above 0 whose
                // game state is 0 and whose progress is not 0.
                if(settings.isLoggedIn()){
                    if(settings.getUser().getLevel() > 0){
                        if(settings.getGameStatus().getState() == 0 && settings.getGameStatus().getProgress() != 0.0f) {
                            gardenFragment.showHelpDialog();
                        }
                    }
                }
                break;
            // 显示网络失败
            case "net_failed":
                fragment = new GuidePage();
                MessageUtil.showFragment(fragment);
                break;
            // 修改用户实名信息
            case "id_card":
                fragment = new IdentityDialog();
                MessageUtil.showFragment(fragment);
                break;
            // 自动升级
            case "update":
                // With storage permission the server is asked to report the latest version;
                // without it, an update dialog is shown.
                if(ActivityHelper.checkStoragePermission(this)){
                    new ServerClient(getApplicationContext(), null).reportLatest();
                } else {
                    showDialog(ActivityHelper.createUpdateDialog());
                }
                break;
            // 注销用户
            case "cancellation":
                new GameApiClient(this, null).cancelAccount();
                break;
            // 注销确认
            case "cancellation_confirm":
                new GameApiClient(this, null).confirmCancelAccount();
                break;
            // 召回
            case "recall":
                new GameApiClient(this, null).recallUser();
                break;
            // 登出
            case "sign_out":
                // Signs out in order: clears user data and game state, wipes the ad config
                // preferences with commit, which writes synchronously, then clears its memory
                // cache before the page finishes.
                settings.setUserInfo(null);
                settings.clear();
                GameManager.getInstance(this).reset();
                AdConfig cache = AdConfig.getInstance(this);
                SharedPreferences.Editor editor = cache.getPreferences().edit();
                editor.clear();
                editor.commit();
                cache.memoryCache.clear();
                finishPage();
                break;
            case "install":
                // 只处理安装
                String pkg = uri.getQueryParameter("pkg");
                AdConfig adConfig = AdConfig.getInstance(this);
                Map<String, InstalledApp> apps = adConfig.getInstalledApps();

                // 如果安装了，就直接运行相应的主页
                String match = uri.getQueryParameter("match");

                InstalledApp installedApp = apps.get(pkg);

                // 如果安装
                if(AppListUtil.isAnyInstalled(this, new String[]{pkg})) {
                    AdIntentHandler.getInstance(this).track(this, pkg, "task");
                    DeeplinkOpener.launchApp(this, pkg);
                    return true;
                }

                // 没有安装
                if(installedApp != null) {
                    // 有预约的APP，直接下载安装
                    DeeplinkOpener.openUrl(this, installedApp.url);
                    // 显示安装权限对话框
                    ActivityHelper.openInstallSettings(this);
                    return true;
                }
                // 没有安装任何广告
                if(apps.isEmpty() || "true".equals(match)) {
                    // 直接打开应用市场
                    DeeplinkOpener.openUrl(this, "market://details?id=" + pkg);
                    return true;
                }
                // Otherwise the URL of the first stored app in the map's iteration order opens; a
                // failing entry is skipped and the loop stops after the first one that succeeds.
                for(String bookedPkg : apps.keySet()){
                    try {
                        InstalledApp candidate = apps.get(bookedPkg);
                        DeeplinkOpener.openUrl(this, candidate.url);
                        // 显示安装权限对话框
                        ActivityHelper.openInstallSettings(this);
                        break;
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                break;
            case "show_inter":
                // The view is created on first use; reset=true resets an existing one, and a new
                // ad is polled only when none is held and DateUtils.isExpired reports the 2000 ms
                // interval since lastShowTime as passed.
                if(settings.shouldShowInterstitial()) {
                    if(homeAdView == null) {
                        homeAdView = new HomeAdView(this, "home");
                        homeAdView.listener = this;
                    } else if("true".equals(uri.getQueryParameter("reset"))) {
                        homeAdView.reset();
                    }
                    if(homeAdView.currentAd == null && DateUtils.isExpired(HomeAdView.lastShowTime, 2000L)) {
                        homeAdView.show(homeAdView.manager.pollAd(true));
                    }
                }
                break;
            default:
                // Unknown targets return false so the caller can handle them; every matched case
                // reaches the return true below.
                return false;
        }
        return true;
    }

    /**
     * Missing parameter gives 0; "1.5" gives 1.5f; a non-numeric value throws
     * NumberFormatException.
     */
    public final float getFloatParam(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        if(value != null) {
            return Float.valueOf(value);
        }
        return 0;
    }

    /**
     * Missing parameter gives -1, which callers pass on as "no id"; "3" gives 3, while "3.0" or an
     * empty value throws NumberFormatException.
     */
    public final int getIntParam(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        if(value != null) {
            return Integer.valueOf(value);
        }
        return -1;
    }

    public View getFirstLandView() {
        // Delegates to the garden fragment, so it needs onCreate to have run first.
        return gardenFragment.getFirstLandView();
    }

    /**
     * Set by the first call to checkFirstLaunch, so the privacy prompt and splash run at most once
     * per activity instance.
     */
    public boolean alreadyChecked;
    public final void checkFirstLaunch() {
        if(alreadyChecked) {
            return;
        }
        alreadyChecked = true;
        // The privacy prompt is shown only to logged-in users who have not yet opened the
        // agreement or privacy pages.
        if(settings.isLoggedIn() && !settings.isExam()){
            AppUtils.showPrivacy(this);
        }
        // 应用启动界面
        if(settings.isSplashEnabled() && settings.isLoggedIn() && (getIntent() == null || getIntent().getData() == null)){
            DeeplinkOpener.startActivity(this, SplashActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The garden fragment gets the first chance at back presses; default back handling runs
        // only when it returns false.
        if(!gardenFragment.onBackPressed()){
            super.onBackPressed();
        }
    }
}

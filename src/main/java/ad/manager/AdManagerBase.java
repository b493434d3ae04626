/*
 * Builds ad adapters and fans their load results out to callbacks, as the shared base of the ad
 * managers. The constructor sets the application context and the AdConfig singleton, which
 * createSdk then uses. createSdk turns a slot id's prefix into an adapter class, creates it by
 * reflection, sizes it and registers this manager as its IAdListener. Subclasses implement pollAd,
 * preload and refresh, and pass each load result to notifyListeners, which adds this manager's
 * adType. The static instances map is one registry shared by every subclass.
 */
package ad.manager;

import android.content.Context;

import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdListener;
import com.dorvalio.sdk.IAdSdk;

import app.ad.config.AdConfig;
import app.core.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AdManagerBase implements IAdListener {
    /**
     * One map for all subclasses, keyed by the id each getInstance builds, e.g. "feed.reward" in
     * PreloadAdManager or a bare placement in WaterfallAdManager.
     */
    public static HashMap<String, AdManagerBase> instances = new HashMap<>();
    /**
     * The manager keeps the application context, not the context it was given; createSdk reads the
     * package name from it and passes it to adapter init.
     */
    public Context appContext;
    public AdConfig settings;
    /**
     * Config key under which subclasses read levels, slots and the current level; adType goes out
     * with every result in notifyListeners.
     */
    public final String key;
    public final String adType;
    /**
     * Called in insertion order; starts empty and is filled only by callers outside this class.
     */
    public List<LoadCallback> listeners;

    /**
     * One call per load result: the slot id, which is null when an adapter reports a null ad, the
     * manager's adType, and whether an ad arrived.
     */
    static public interface LoadCallback {
        void onResult(String key, String type, boolean loaded);
    }

    /**
     * Returns a ready adapter for slot id adid, or null when its prefix is unknown or any creation
     * step throws. The prefix is the text before the first '.', so "gdt_r.15" gives "gdt_r", index
     * 8 and the gdt RewardSdk class; an id without '.' is used whole.
     */
    public IAdSdk createSdk(String adid, String appid, String baseid) {
        IAdSdk sdk = null;
        String prefix = adid.contains(".") ? adid.substring(0, adid.indexOf('.')) : adid;
        // map the slot prefix to the adapter class below
        int sdkIndex = -1;
        // Long and short prefixes for the same kind share a target, e.g. "gdt_reward" (9) and
        // "gdt_r" (8) both reach the gdt reward adapter. An unmatched prefix leaves -1, which no
        // case below handles, so className stays null.
        switch(prefix) {
            case "toutiao_reward":
                sdkIndex = 24;
                break;
            case "gdt_banner":
                sdkIndex = 16;
                break;
            case "kuaishou_reward":
                sdkIndex = 3;
                break;
            case "gromore_ex":
                sdkIndex = 36;
                break;
            case "gdt_reward":
                sdkIndex = 9;
                break;
            case "gdt_ex":
                sdkIndex = 14;
                break;
            case "toutiao":
                sdkIndex = 26;
                break;
            case "gdt":
                sdkIndex = 11;
                break;
            case "bd_b":
                sdkIndex = 22;
                break;
            case "bd_f":
                sdkIndex = 19;
                break;
            case "bd_i":
                sdkIndex = 21;
                break;
            case "bd_r":
                sdkIndex = 17;
                break;
            case "gm_b":
                sdkIndex = 37;
                break;
            case "gm_f":
                sdkIndex = 33;
                break;
            case "gm_i":
                sdkIndex = 39;
                break;
            case "gm_r":
                sdkIndex = 31;
                break;
            case "gm_x":
                sdkIndex = 35;
                break;
            case "ks_f":
                sdkIndex = 0;
                break;
            case "ks_i":
                sdkIndex = 4;
                break;
            case "ks_r":
                sdkIndex = 2;
                break;
            case "ks_x":
                sdkIndex = 6;
                break;
            case "tt_b":
                sdkIndex = 29;
                break;
            case "tt_f":
                sdkIndex = 25;
                break;
            case "tt_r":
                sdkIndex = 23;
                break;
            case "tt_x":
                sdkIndex = 27;
                break;
            case "baidu":
                sdkIndex = 20;
                break;
            case "gdt_b":
                sdkIndex = 15;
                break;
            case "gdt_f":
                sdkIndex = 10;
                break;
            case "gdt_i":
                sdkIndex = 12;
                break;
            case "gdt_r":
                sdkIndex = 8;
                break;
            case "gdt_x":
                sdkIndex = 13;
                break;
            case "gromore_inter":
                sdkIndex = 40;
                break;
            case "gromore_banner":
                sdkIndex = 38;
                break;
            case "gromore":
                sdkIndex = 34;
                break;
            case "kuaishou_ex":
                sdkIndex = 7;
                break;
            case "toutiao_ex":
                sdkIndex = 28;
                break;
            case "gromore_reward":
                sdkIndex = 32;
                break;
            case "kuaishou_inter":
                sdkIndex = 5;
                break;
            case "kuaishou":
                sdkIndex = 1;
                break;
            case "baidu_reward":
                sdkIndex = 18;
                break;
            case "toutiao_banner":
                sdkIndex = 30;
                break;
            default:
                sdkIndex = -1;
                break;
        }

        // Turns the index into a class name; most classes are reached by a pair of indices, while
        // 12, 21 and 22 each reach their own.
        String className = null;
        switch(sdkIndex) {
            case 0:
            case 1:
                className = "com.dorvalio.sdk.kuaishou.NativeSdk";
                break;
            case 2:
            case 3:
                className = "com.dorvalio.sdk.kuaishou.RewardSdk";
                break;
            case 4:
            case 5:
                className = "com.dorvalio.sdk.kuaishou.InterSdk";
                break;
            case 6:
            case 7:
                className = "com.dorvalio.sdk.kuaishou.ExpressSdk";
                break;
            case 8:
            case 9:
                className = "com.dorvalio.sdk.gdt.RewardSdk";
                break;
            case 10:
            case 11:
                className = "com.dorvalio.sdk.gdt.NativeSdk";
                break;
            case 12:
                className = "com.dorvalio.sdk.gdt.InterstitialSdk";
                break;
            case 13:
            case 14:
                className = "com.dorvalio.sdk.gdt.ExpressSdk";
                break;
            case 15:
            case 16:
                className = "com.dorvalio.sdk.gdt.BannerSdk";
                break;
            case 17:
            case 18:
                className = "com.dorvalio.sdk.baidu.RewardSdk";
                break;
            case 19:
            case 20:
                className = "com.dorvalio.sdk.baidu.NativeSdk";
                break;
            case 21:
                className = "com.dorvalio.sdk.baidu.InterstitialSdk";
                break;
            case 22:
                className = "com.dorvalio.sdk.baidu.BannerSdk";
                break;
            case 23:
            case 24:
                className = "com.dorvalio.sdk.toutiao.RewardSdk";
                break;
            case 25:
            case 26:
                className = "com.dorvalio.sdk.toutiao.NativeSdk";
                break;
            case 27:
            case 28:
                className = "com.dorvalio.sdk.toutiao.ExpressSdk";
                break;
            case 29:
            case 30:
                className = "com.dorvalio.sdk.toutiao.BannerSdk";
                break;
            case 31:
            case 32:
                className = "com.dorvalio.sdk.gromore.RewardSdk";
                break;
            case 33:
            case 34:
                className = "com.dorvalio.sdk.gromore.NativeSdk";
                break;
            case 35:
            case 36:
                className = "com.dorvalio.sdk.gromore.ExpressSdk";
                break;
            case 37:
            case 38:
                className = "com.dorvalio.sdk.gromore.BannerSdk";
                break;
            case 39:
            case 40:
                className = "com.dorvalio.sdk.gromore.InterstitialSdk";
        }

        if(className != null) {
            // This local shadows the settings field; both come from AdConfig.getInstance, and here
            // it supplies the alert policy for adid.
            AdConfig settings = AdConfig.getInstance(this.appContext);

            try {
                // Class.newInstance needs a reachable no-argument constructor; a missing class, a
                // failed cast or a throw from any setter or from init ends in the catch.
                sdk = (IAdSdk)Class.forName(className).newInstance();
                sdk.setAppInfo(this.appContext.getPackageName(), AppConfig.appName, adid);
                // The size test looks for "_b" and "_i" anywhere in adid: "_b" gives 360 wide by
                // 80 high, else "_i" gives 260 by 390, else 285 by 225. "_b" is checked first, so
                // an id holding both is sized as a banner.
                if(adid.contains("_b")) {
                    sdk.setHeight(80);
                    sdk.setWidth(360);
                } else if(adid.contains("_i")) {
                    sdk.setHeight(390);
                    sdk.setWidth(260);
                } else {
                    sdk.setHeight(225);
                    sdk.setWidth(285);
                }

                sdk.init(this.appContext, settings.getAlertPolicy(adid), appid, baseid);
                sdk.setNativeAdListener(this);
            } catch (Exception ex) {
                // A half-configured adapter is not returned.
                ex.getMessage();
                sdk = null;
            }
        }

        return sdk;
    }

    /**
     * Subclass constructors read levels or slots from settings right after this returns, so it
     * must set settings first.
     */
    public AdManagerBase(Context context, String key, String adType) {
        this.listeners = new ArrayList<>();
        this.appContext = context.getApplicationContext();
        this.settings = AdConfig.getInstance(context);
        this.key = key;
        this.adType = adType;
    }

    /**
     * PreloadAdManager refills its slots only when load is true; WaterfallAdManager ignores load
     * and always calls preload.
     */
    public abstract IAdInfo pollAd(boolean load);

    public abstract void preload();

    public abstract void refresh();

    /**
     * size() is read on each pass, so a listener appended by a callback during this loop is also
     * called in the same pass.
     */
    public void notifyListeners(String adid, boolean success) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onResult(adid, this.adType, success);
        }

    }
}

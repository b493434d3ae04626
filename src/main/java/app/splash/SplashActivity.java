/*
 * Shows one splash ad, picking an ad provider brand from AdConfig and creating the matching
 * ISplashSdk, either built in or loaded by class name through PluginLoader. onCreate posts message
 * 1 after 10 ms; handleMessage then picks a brand, starts the SDK and posts message 0 to close the
 * screen after 4 s unless onPresent cancels it. If starting fails, onError tries the next brand
 * from the "default" list when it differs from the current one. The SDK's callbacks update the
 * skip countdown, log show and click events through AppUtils and finish the activity.
 */
package app.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.plugin.PluginLoader;

import com.kwad.sdk.R;
import com.dorvalio.sdk.ISplashListener;
import com.dorvalio.sdk.ISplashSdk;
import com.dorvalio.sdk.kuaishou.SplashSdk;

import app.ad.config.AdConfig;
import app.util.AppUtils;

/**
 * Splash ad screen.
 */
public class SplashActivity extends Activity implements ISplashListener, Handler.Callback, View.OnClickListener {
    public TextView skipView;
    public ViewGroup adContainer;
    public Handler handler;
    
    public AdConfig configHelper;
    public ISplashSdk sdk;
    /**
     * Rotating cursor into the brand list, shared by every pickBrand call whatever the key, so
     * each pick advances it.
     */
    public int brandIndex = 0;
    /**
     * Brand picked at startup; onError compares against it and does not update it when switching
     * brands.
     */
    public String brand;

    /**
     * Reads app and position ids for the SDK's own brand from config and initialises the SDK;
     * returns false when sdk is null or any step throws.
     */
    public final boolean startSdk() {
        if (sdk != null) {
            try {
                // Replaces CloseClickListener as the skip view's handler; both finish the
                // activity.
                skipView.setOnClickListener(this);
                sdk.setSplashListener(this);
                String brand = sdk.getBrand();
                String appId = configHelper.getAppId(brand, "splash");
                String posId = configHelper.getPosId(brand, "splash");
                String confirm = configHelper.getValue("ad_alert", brand, "");
                sdk.init(this, "秘境农场", confirm, appId, posId, adContainer, skipView);
                return true;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return false;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                finish();
                break;
            case 1:
                try {
                    brand = pickBrand("splash", "");
                    sdk = createSdk(brand);
                } catch (Exception e) {

                }
                if (!startSdk()) {
                    onError("init error");
                }
                // The 4 s close timer is posted even after a failed start, so the screen still
                // closes if no ad appears; onPresent removes it.
                handler.sendEmptyMessageDelayed(0, 4000);
                break;
        }
        return false;
    }

    @Override
    public void onClick() {
        finish();
        // The event label has the form "@<brand>.splash", matching onPresent.
        AppUtils.trackEvent("ad_click", "@" + sdk.getBrand()+".splash", "", "");
    }

    @Override
    public void onPresent() {
        handler.removeMessages(0);
        String brand = sdk.getBrand();
        // The skip view stays visible only for the one brand compared here; for others it is
        // hidden once the ad shows.
        if (!"gdt".equals(brand)) {
            this.skipView.setVisibility(View.GONE);
        }
        AppUtils.trackEvent("ad_show", "@"+sdk.getBrand()+".splash","","");
    }

    /**
     * One brand uses the SDK class bundled here, the others are created by class name through
     * PluginLoader. An unknown or null brand returns null, which startSdk treats as failure.
     */
    public final ISplashSdk createSdk(String brand) {
        ISplashSdk sdk = null;
        String classname = null;
        if ("gdt".equals(brand)) {
            classname = "com.dorvalio.sdk.gdt.SplashSdk";
            sdk = (ISplashSdk) PluginLoader.getInstance(this).createInstance(classname);
        } else if ("kuaishou".equals(brand)) {
            sdk = new SplashSdk();
        } else if ("gromore".equals(brand)) {
            classname = "com.dorvalio.sdk.gromore.SplashSdk";
            sdk = (ISplashSdk) PluginLoader.getInstance(this).createInstance(classname);
        } else if ("baidu".equals(brand)) {
            classname = "com.dorvalio.sdk.baidu.SplashSdk";
            sdk = (ISplashSdk) PluginLoader.getInstance(this).createInstance(classname);
        } else if ("toutiao".equals(brand)) {
            classname = "com.dorvalio.sdk.toutiao.SplashSdk";
            sdk = (ISplashSdk) PluginLoader.getInstance(this).createInstance(classname);
        }
        // Stored so later getBrand() calls report it for config lookups and event labels.
        if(sdk != null){
            sdk.setBrand(brand);
        }
        return sdk;
    }
    
    public final String pickBrand(String feed, String key) {
        String brand = null;
        // Only the first row of the returned lists is used.
        String[] brands = configHelper.getBrands(feed, key)[0];
        if (brands.length > 0) {
            // Wraps around: with 3 brands, successive picks use index 0, 1, 2, 0, because the
            // index is post-incremented.
            if (brandIndex >= brands.length) {
                brandIndex = 0;
            }
            brand = brands[brandIndex++];
        }
        return brand;
    }

    @Override
    public void finish() {
        overridePendingTransition(0, R.anim.alpha_exit);
        super.finish();
    }
    
    /**
     * Back is ignored, so the splash closes only through skip, timeout or an SDK callback.
     */
    @Override
    public void onBackPressed() {
        
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configHelper = AdConfig.getInstance(this);
        setContentView(com.android.ctsmjnc.R.layout.a3);
        adContainer = findViewById(com.android.ctsmjnc.R.id.fo);
        skipView = findViewById(com.android.ctsmjnc.R.id.fg);
        skipView.setOnClickListener(new CloseClickListener(this));
        handler = new Handler(this);
        // Posting the start makes SDK setup run in a later main-thread loop pass, after onCreate
        // returns.
        handler.sendEmptyMessageDelayed(1, 10);
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public void onError(String msg) {
        String reload = pickBrand("splash", "default");
        // Retry only with a non-empty brand different from the first pick; since brandIndex is
        // shared, which brand comes back depends on earlier picks.
        if (!TextUtils.isEmpty(reload) && !reload.equals(brand)) {
            //has reload brand
            sdk = createSdk(reload);
            startSdk();
        }
    }

    @Override
    public void onTick(long millisLeft) {
        // Rounds remaining time to whole seconds; for example 2600 ms shows 3.
        this.skipView.setText(String.format("点击跳过 %d", Math.round(millisLeft / 1000f)));
    }
}

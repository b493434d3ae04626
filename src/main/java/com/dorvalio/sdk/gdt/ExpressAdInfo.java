/*
 * Wraps a GDT native express view and, on demand, reads extra creative details out of the SDK's
 * internal objects by reflection. getPackageName triggers initParams, which fills mPkgName, mDesc
 * and mIsApp from a JSONObject held inside the view. show renders the view, runs the base show and
 * records this instance as ExpressSdk.mCurrentAdInfo.
 */
package com.dorvalio.sdk.gdt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.dorvalio.sdk.IAdInfo;

import app.activity.ReflectUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class ExpressAdInfo extends IAdInfo {
    public static final String TAG = "GdtNativeADInfo";

    public NativeExpressADView mADItem;

    public ExpressAdInfo(NativeExpressADView adItem) {
        mSource = "\u5e7f\u70b9\u901a";
        mADItem = adItem;
    }

    /**
     * Scans only the fields declared on the object's own class, not its superclasses; when several
     * fields have the requested type the last one wins, and null is returned if none match or
     * access fails.
     */
    private <T> T findFieldByClass(Object source, Class<T> fieldClass) {
        T result = null;
        try {
            Field[] fields = source.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
                Field field = fields[i];
                if (field.getType().equals(fieldClass)) {
                    field.setAccessible(true);
                    result = (T) field.get(source);
                }
            }
        } catch (IllegalAccessException e) {
        }
        return result;
    }

    @Override
    public ViewGroup getAdLayout() {
        return mADItem;
    }

    @Override
    public String getPackageName() {
        initParams();
        return mPkgName;
    }

    public void initParams() {
        // Extraction is only tried while the package name is empty, so a successful read is kept,
        // while a failed one is tried again on every call.
        if (TextUtils.isEmpty(mPkgName)) {
            // The SDK keeps the creative data in an obfuscated field named "a"
            Object creativeItem = ReflectUtils.getFieldValue(mADItem, "a");
            if (creativeItem != null) {
                JSONObject data = findFieldByClass(creativeItem, JSONObject.class);
                if (data != null) {
                    try {
                        mDesc = data.optString("desc", null);
                        // Throws if "ext" or "pkg_name" is missing; the catch then leaves mPkgName
                        // unset, though mDesc may already have been filled.
                        mPkgName = data.getJSONObject("ext").getString("pkg_name");
                        mIsApp = !TextUtils.isEmpty(mPkgName);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @Override
    public void onRemove() {
        mADItem.destroy();
    }

    @Override
    public void show(View container) {
        mADItem.render();
        super.show(container);
        // The static field is overwritten on every show, so it always points at the most recently
        // shown express ad.
        ExpressSdk.mCurrentAdInfo = this;
    }

    @Override
    public boolean timeout() {
        return mHasShow;
    }
}

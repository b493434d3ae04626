// Stand-in for the GDT SDK's express (template) ad view (the real SDK is not available here): a
// tap reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context, final NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        setOnClickListener(v -> listener.onADClicked(this));
    }

    // The stand-in template has nothing to draw.
    public void render() {
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}

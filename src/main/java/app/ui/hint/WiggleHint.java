/*
 * Starts an endless back-and-forth rotation on a view and handles taps on it. A tap reads the
 * remaining boost count. If boosts remain and at least one of nine land plots is growing, it opens
 * the boost dialog; otherwise it shows a toast with the reason.
 */
package app.ui.hint;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import common.ui.view.util.ViewHelper;
import app.account.UserSettings;
import app.data.GameManager;
import app.ui.MessageUtil;

public class WiggleHint implements View.OnClickListener{
    public WiggleHint(View view){
        // pivot near the bottom centre of the view
        int cx = ViewHelper.measureWidth(view)/2;
        // Pivot y is the layout height minus 10dp; a 200px-tall view at density 2 gets a pivot at
        // 180.
        int cy = (view!=null?view.getLayoutParams().height:0) - ViewHelper.dpToPx(view.getContext(),10);
        // Swings from -7 to 7 degrees; REVERSE with INFINITE repeats makes each 2.5s pass swing
        // back the other way.
        RotateAnimation animation = new RotateAnimation(-7,7, cx,cy);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(2500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        // A hardware layer lets each animation frame redraw from a cached layer.
        view.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        view.clearAnimation();
        view.startAnimation(animation);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        int times = UserSettings.getInstance(context).getGameStatus().getBoostTimes();
        String message;
        if(times>0){
            boolean canUse= false;
            GameManager gm = GameManager.getInstance(context);
            // Checks land slots 0 to 8 and stops at the first growing one.
            for(int i=0;i<9;i++){
                if(gm.getLand(i).isGrowing()){
                    canUse = true;
                    break;
                }
            }
            if(canUse){
                ViewHelper.showBoostDialog(times);
                return;
            }else{
                message = "当前没有作物在生长";
            }
        }else{
            message = "今日加速次数已用完";
        }
        MessageUtil.showToast(message);
    }
}

/*
 * Runs the farm page. It binds the nine land views to GameManager's lands by index and sends taps
 * to the unlock, seed, accelerate or harvest pages through PageRouter. It keeps the points and
 * coin texts in step with UserSettings' status. A one-second tick (message 1 on handler) runs
 * between onResume and onPause; it counts down growing lands in the shared GameManager and redraws
 * every land. harvestLand puts a blinking drawable on a land, and refreshLand leaves that drawable
 * alone until it finishes.
 */
package app.farm.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import app.account.GameApiClient;
import app.account.GameStatus;
import app.account.UserSettings;
import app.activity.DateUtils;
import app.core.DataListener;
import app.core.NumberFormats;
import app.data.GameManager;
import app.dialog.GuideOverlay;
import app.hud.AnimationEndDrawable;
import app.hud.FlyInAnimator;
import app.main.core.router.PageRouter;
import app.ui.BaseFragment;
import app.ui.hint.DualViewHider;
import app.ui.hint.SlotViews;
import app.ui.hint.WiggleHint;

import net.caltano.conf.game.LandInfo;

/**
 * 农场主页：九块土地、积分金币、各页面入口。
 * A locked land is unlocked, a free one opens the seed picker, a growing one is accelerated, a
 * ripe one harvested; the timers count down every second.
 */
public class FarmFragment extends BaseFragment implements View.OnClickListener, Handler.Callback,
        DataListener, UserSettings.GameStatusListener, Animation.AnimationListener {

    public static final int[] pageButtons = {R.id.farm_settings, R.id.farm_task, R.id.farm_task_land, R.id.cb,
            R.id.farm_lottery, R.id.farm_order, R.id.farm_withdraw};

    /**
     * Position i here is land i in GameManager and also the tag onClick reads, so the order must
     * match the lands.
     */
    public static final int[] landIds = {R.id.land0, R.id.land1, R.id.land2, R.id.land3, R.id.land4, R.id.land5,
            R.id.land6, R.id.land7, R.id.land8};

    public Handler handler = new Handler(this);
    public View[] lands = new View[9];
    public ImageView[] landImages = new ImageView[9];
    public TextView[] landTimes = new TextView[9];
    public TextView pointsText;
    public TextView coinText;
    public FlyInAnimator flyInAnimator;

    @Override
    public int getLayoutResId() {
        return R.layout.farm;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        for (int i = 0; i < lands.length; i++) {
            View land = lands[i] = view.findViewById(landIds[i]);
            // The index tag is how onClick finds which GameManager land was tapped.
            land.setTag(i);
            land.setOnClickListener(this);
            landImages[i] = land.findViewById(R.id.farm_land_image);
            landTimes[i] = land.findViewById(R.id.farm_land_time);
        }
        for (int id : pageButtons) {
            view.findViewById(id).setOnClickListener(this);
        }
        pointsText = view.findViewById(R.id.gu);
        coinText = view.findViewById(R.id.an);
        flyInAnimator = new FlyInAnimator(view);
        // these hook themselves onto their views
        new SlotViews(view);
        new DualViewHider(view.findViewById(R.id.farm_tip));
        new WiggleHint(view.findViewById(R.id.farm_boost));
        UserSettings settings = UserSettings.getInstance(getContext());
        // This listener is removed again in onDestroyView. The direct call fills both texts now
        // instead of waiting for the next status change.
        settings.addStatusListener(this);
        onStatusChanged(settings.getGameStatus());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserSettings.getInstance(getContext()).removeStatusListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAllLands();
        // Removing first leaves a single pending tick even when onResume runs twice without a
        // pause in between.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no tick pending, land timers stop counting down while the page is paused.
        handler.removeMessages(1);
    }

    /**
     * One second passed: growing lands count down, then every land is shown again.
     */
    @Override
    public boolean handleMessage(Message msg) {
        GameManager game = GameManager.getInstance(getContext());
        for (int i = 0; i < landImages.length; i++) {
            LandInfo land = game.getLand(i);
            // Only growing lands lose a second per tick; for example a land at 30 shows 29 after
            // one tick.
            if (land.isGrowing()) {
                land.setTime(land.time - 1);
            }
        }
        refreshAllLands();
        // Each tick schedules the next, so the countdown goes on until onPause removes it.
        handler.sendEmptyMessageDelayed(1, 1000);
        return true;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Object tag = v.getTag();
        // A String tag is a router link, so the tap opens that page instead of a land.
        if (tag instanceof String) {
            PageRouter.open(context, (String) tag);
            return;
        }
        LandInfo land = GameManager.getInstance(context).getLand((Integer) tag);
        // The order of checks matters: locked, then free, then growing, then ripe. For example, a
        // growing land 4 opens "accelerate&id=4", which PageRouter turns into baseUrl plus that
        // command.
        if (!land.isPlantsSet()) {
            PageRouter.open(context, "unlock_land&id=" + land.getId());
        } else if (!land.hasPlants()) {
            // The seed link carries no id, so the land is remembered before that page opens.
            land.rememberId();
            PageRouter.open(context, "seed");
        } else if (land.isGrowing()) {
            PageRouter.open(context, "accelerate&id=" + land.getId());
        } else {
            PageRouter.open(context, "harvest&id=" + land.getId());
        }
    }

    /**
     * The withdraw step of the guide lands here while the farm is the top page.
     */
    @Override
    public void onDeeplink(Uri uri, String from) {
        if ("withdraw".equals(uri.getQueryParameter("action"))) {
            PageRouter.open(getContext(), "withdraw");
        }
    }

    @Override
    public void onStatusChanged(GameStatus status) {
        // The texts exist only after onViewCreated; updateHud and status changes can arrive
        // earlier.
        if (pointsText != null) {
            pointsText.setText(NumberFormats.formatShort(status.getPoints()));
            coinText.setText(String.valueOf(status.getCoin()));
        }
    }

    @Override
    public void onDataLoaded(int code) {
        refreshAllLands();
    }

    public void refreshAllLands() {
        for (int i = 0; i < landImages.length; i++) {
            refreshLand(i);
        }
    }

    public void refreshLand(int id) {
        // The arrays are filled in onViewCreated, so before that there is nothing to draw.
        if (landImages[id] == null) {
            return;
        }
        LandInfo land = GameManager.getInstance(getContext()).getLand(id);
        Drawable shown = landImages[id].getDrawable();
        // a harvest animation keeps the image until it ends
        if (!(shown instanceof AnimationEndDrawable && !((AnimationEndDrawable) shown).finished)) {
            int res = land.getImageRes();
            // A negative resource means the land shows no picture.
            if (res < 0) {
                landImages[id].setImageDrawable(null);
            } else {
                landImages[id].setImageResource(res);
            }
        }
        // A locked land shows the locked text, a growing one its countdown, and a free or ripe one
        // nothing.
        landTimes[id].setText(!land.isPlantsSet() ? "未解锁" : land.isGrowing() ? DateUtils.formatTime(land.getTime()) : "");
        // The land's change mark is cleared only after it has been drawn.
        land.clearChanged();
    }

    public void resetLand(int id) {
        // Unlike harvestLand, this empties the land at once with no blink.
        GameManager.getInstance(getContext()).getLand(id).clearPlants();
        refreshLand(id);
    }

    public void reloadGameData() {
        new GameApiClient(getContext(), this).syncUser();
    }

    public void plantOnFreeLand(int plants, int id) {
        GameManager.getInstance(getContext()).getLand(id).setPlants(plants);
        refreshLand(id);
    }

    /**
     * The ripe plant blinks away, then the land shows empty.
     */
    public void harvestLand(int id) {
        // The land is emptied in GameManager first, so the data is right even when no view is
        // shown.
        GameManager.getInstance(getContext()).getLand(id).clearPlants();
        if (landImages[id] == null) {
            return;
        }
        Drawable plant = landImages[id].getDrawable();
        AnimationEndDrawable blink = new AnimationEndDrawable();
        // Two cycles of picture then transparent at 150 ms each give four frames, 600 ms in all; a
        // land with no picture blinks transparent only.
        for (int i = 0; i < 2; i++) {
            blink.addFrame(plant != null ? plant : new ColorDrawable(Color.TRANSPARENT), 150);
            blink.addFrame(new ColorDrawable(Color.TRANSPARENT), 150);
        }
        blink.setOneShot(true);
        // The fragment is set as the drawable's end listener; onAnimationEnd redraws the lands.
        blink.endListener = this;
        landImages[id].setImageDrawable(blink);
        blink.start();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Redrawing everything swaps any finished blink for the land's current image.
        refreshAllLands();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Points and coins fly to the HUD, the plant to the harvest button; the HUD shows the status.
     */
    public void updateHud(float points, int coin, int plants) {
        // The animator is made in onViewCreated; before that the HUD has nothing to animate.
        if (flyInAnimator == null) {
            return;
        }
        if (points > 0) {
            flyInAnimator.showIcons(flyInAnimator.pointIcons, pointsText);
        }
        if (coin > 0) {
            flyInAnimator.showIcons(flyInAnimator.coinIcons, coinText);
        }
        // The plant count is passed on even when it is zero.
        flyInAnimator.setImages(plants);
        onStatusChanged(UserSettings.getInstance(getContext()).getGameStatus());
    }

    public void showHelpDialog() {
        new GuideOverlay(getContext()).show();
    }

    /**
     * The guide's tap area is this view's parent, the first row of lands.
     */
    public View getFirstLandView() {
        return lands[0];
    }
}

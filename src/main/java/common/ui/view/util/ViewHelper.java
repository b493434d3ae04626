package common.ui.view.util;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import com.dorvalio.sdk.reward.RewardBaseFragment;

import app.data.GameManager;
import app.main.core.router.PageRouter;
import app.ui.MessageUtil;
import net.caltano.conf.RewardTask;
import net.caltano.conf.alert.DialogInfo;
import reward.ui.RewardCommandFragment;
import reward.ui.RewardPlantsFragment;
import reward.ui.RewardPointsFragment;
import reward.ui.RewardVideoFragment;

/**
 * View helpers shared by the pages: inflating, text (HTML), sizes, images, animations, and the
 * reward card, plant info and boost dialogs.
 */
public class ViewHelper {
    /** The ongoing weather notification of PushService. */
    public static Notification notification;

    public static View inflate(ViewGroup parent, int layout) {
        // With attachToRoot false, the parent only supplies layout params. The caller adds the
        // view.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /** Texts may hold HTML (e.g. font colours); it is rendered. */
    public static void setText(TextView view, String text) {
        setHtml(view, text);
    }

    public static void setText(View root, int id, String text) {
        setHtml(root, id, text);
    }

    public static void setHtml(TextView view, String html) {
        // A null text shows as empty.
        view.setText(html == null ? "" : Html.fromHtml(html));
    }

    public static void setHtml(View root, int id, String html) {
        setHtml(root.findViewById(id), html);
    }

    public static int dpToPx(Context context, float dp) {
        // The + 0.5 rounds to the nearest pixel. For example, 3 dp at density 1.5 is 4.5 + 0.5 = 5
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int measureWidth(View view) {
        // UNSPECIFIED measures the view's natural width, with no limit from a parent.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    /**
     * Shows the placeholder, then the picture at url once it has been fetched.
     */
    public static void loadImage(final ImageView view, final String url, int placeholder) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // With no url, only the placeholder stays. A placeholder of 0 leaves the current image as
        // it is.
        if (url == null || url.isEmpty()) {
            return;
        }
        // The fetch runs off the main thread, because Android refuses network calls on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        // The image is set via post, because views may only be changed on the UI
                        // thread.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }).start();
    }

    /** A slow, endless pulse that draws the eye to a button. */
    public static void animateButton(View view) {
        // Scales to 108% around the centre. With REVERSE, one grow and shrink takes 1200 ms.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /** An endless turn, one round per duration (the light behind a reward). */
    public static void startAnimation(View view, long duration) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // Linear, so the turn keeps one speed with no easing at the start of each round.
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /** A short press-in and back, as click feedback. */
    public static void press(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatMode(Animation.REVERSE);
        // One repeat with REVERSE: 100 ms in to 90% and 100 ms back, 200 ms in all.
        animation.setRepeatCount(1);
        view.startAnimation(animation);
    }

    public static void afterClick(View view) {
        press(view);
    }

    /**
     * Shows the reward card for a server task: video, points / coin, plants, or else a command card.
     * The card keeps its own video setting.
     */
    public static void showTask(RewardTask task) {
        RewardBaseFragment<RewardTask> card;
        String type = task.getType();
        if ("video".equals(type)) {
            card = new RewardVideoFragment();
        } else if ("points".equals(type) || "coin".equals(type)) {
            card = new RewardPointsFragment();
        } else if ("plants".equals(type)) {
            card = new RewardPlantsFragment();
        } else {
            card = new RewardCommandFragment();
        }
        // The card's own video flag must be read before the next line, because after it
        // card.mRewardTask is the task itself.
        task.setVideo(card.mRewardTask.isVideo());
        card.mRewardTask = task;
        // Does nothing when no activity is current.
        MessageUtil.showFragment(card);
    }

    /** Tells about a plant that is still locked. */
    public static void showPlantInfo(int plantId) {
        // plantId indexes GameManager.plantNames directly, so it must be in range. The null link
        // means ok opens nothing.
        DialogInfo info = new DialogInfo(GameManager.plantNames[plantId], null, "知道了");
        info.setMessage("完成更多订单后即可解锁" + GameManager.plantNames[plantId]);
        if (MessageUtil.current != null) {
            MessageUtil.current.showDialog(info);
        }
    }

    /** Offers to speed up every growing plant; ok opens accelerate_all. */
    public static void showBoostDialog(int times) {
        // ok opens PageRouter.baseUrl + "accelerate_all". Cancel has no link.
        DialogInfo info = new DialogInfo("加速", PageRouter.baseUrl + "accelerate_all", "加速");
        info.setNegLabel("取消");
        // The message is HTML, rendered by showDialog, so times shows in red.
        info.setMessage("加速全部作物的成长（剩余<font color='red'>" + times + "</font>次）");
        if (MessageUtil.current != null) {
            MessageUtil.current.showDialog(info);
        }
    }
}

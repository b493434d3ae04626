/*
 * Walks the guide dialog over the farm page. openGuide launches a synced activity, lets the
 * loading page finish, opens the guide target and keeps the dialog. tapStep then sends a touch to
 * the centre of the current step's first rect, so the guide performs that step. The six-step test
 * runs from picking a plant through sowing, accelerating and harvesting land 0 to the points page,
 * checking server reports between taps. Two smaller tests cover the GuideView finger offset and
 * the skip button.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.android.ctsmjnc.R;

import app.account.ServerTest;
import app.data.GameManager;
import app.dialog.GuideOverlay;
import app.farm.ui.FarmFragment;
import app.garden.grid.PlantPickerFragment;
import app.points.ui.PointsFragment;
import app.webview.ClickInfo;
import net.caltano.view.GuideView;

public class GuideOverlayTest extends ServerTest {

    GuideOverlay guide;

    /** Opens the guide over the farm page once the loading page is done. */
    void openGuide() throws Exception {
        launchSynced();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open("guide");
        guide = (GuideOverlay) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
    }

    /** Taps the middle of the current step's area, a second after the last tap. */
    void tapStep() {
        // the guide takes one tap a second (wall clock)
        guide.lastClickTime -= 1000;
        // Only the first rect of the step is tapped, at its centre.
        Rect r = guide.steps[guide.stepIndex].rects[0];
        long now = SystemClock.uptimeMillis();
        // A true result means the overlay handled the down event itself.
        assertTrue(guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean reported(String kind, String key, String value) {
        // False while nothing of that kind was reported. Otherwise only the first entry's key is
        // compared, as a string.
        return server.reported.has(kind) && value.equals(server.reported.optJSONArray(kind).optJSONObject(0).optString(key));
    }

    @Test
    public void sixStepsEachDoTheirAction() throws Exception {
        openGuide();
        FarmFragment farm = activity.gardenFragment;
        // Pressing start sets the guide to step 0.
        guide.findViewById(com.kwad.sdk.R.id.start).performClick();
        assertEquals(0, guide.stepIndex);

        tapStep();
        assertTrue(top() instanceof PlantPickerFragment);
        tapStep();
        await(() -> reported("sown", "land", "0") && GameManager.getInstance(activity).getLand(0).getTime() == 60);
        assertEquals(farm, top());
        tapStep();
        await(() -> reported("accelerated", "id", "0") && GameManager.getInstance(activity).getLand(0).isFinished());
        tapStep();
        await(() -> reported("harvested", "id", "0") && !GameManager.getInstance(activity).getLand(0).hasPlants());
        tapStep();
        // Five taps later the index is 5, and the sixth tap ends the guide on the points page.
        assertEquals(5, guide.stepIndex);
        tapStep();
        assertTrue(top() instanceof PointsFragment);
        assertFalse(guide.isShowing());
        // After closing, no message 0 may stay queued on the GuideView's handler.
        assertFalse(guide.guideView.handler.hasMessages(0));
        assertEquals("你已经学会了，开始游戏吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fingerMovesUpAndLeftTowardASecondTarget() {
        GuideView view = new GuideView(RuntimeEnvironment.getApplication());
        ClickInfo info = new ClickInfo();
        // The second rect lies up and left of the first. Each onDraw adds stepX to offsetX once,
        // so three frames add three steps.
        info.rects = new Rect[]{new Rect(200, 200, 240, 240), new Rect(0, 0, 40, 40)};
        view.setGuideInfo(info);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            view.onDraw(canvas);
        }
        assertEquals(3 * view.stepX, view.offsetX, 0.01f);
    }

    @Test
    public void skipClosesTheGuide() throws Exception {
        openGuide();
        guide.findViewById(R.id.ff).performClick();
        assertFalse(guide.isShowing());
        // Skipping both dismisses the dialog and resets stepIndex to -1.
        assertEquals(-1, guide.stepIndex);
    }
}

/*
 * Drives MainActivity as a user would, one step per whitespace-separated token, and records a
 * numbered screenshot and the visible texts after each step, starting with screen 00 for the
 * launch. The fields carry state across steps: controller and activity point at the current
 * MainActivity and are replaced on relaunch, started holds the other in-app activities brought up
 * at the app's request, and lastToast keeps a repeated toast from printing twice. show settles the
 * app through startRequested, and find and touch depend on roots, which reads the window list of
 * the Android view framework.
 */
package start;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.caltano.garden.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.AppConfig;
import app.main.core.router.PageRouter;
import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the game server's stand-in on loopback and MainActivity under Robolectric,
 * then each step of -Dsteps in order ("link:&lt;deep link or bare target&gt;", "tap:&lt;view id name or text&gt;", a touch on it;
 * "type:&lt;view id name&gt;=&lt;text&gt;"; "resume", the user leaves the app and comes back; "relaunch", the app is closed and started again),
 * writing the screen to target/screens/NN.png and printing the texts on screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    /**
     * Replaced on relaunch; startRequested delivers intents aimed at MainActivity to this
     * controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Activities hosted by startRequested, removed and torn down once they are finishing.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /**
     * Latest toast text already seen, since Robolectric keeps returning the last toast shown.
     */
    private String lastToast;

    @Test
    public void run() throws Exception {
        // The finally below stops the server even when a step throws.
        GameServer server = GameServer.start(0);
        try {
            // Set before MainActivity is built, so requests made during setup already go to the
            // loopback server.
            AppConfig.apiUrl = "http://127.0.0.1:" + server.port() + "/";
            // Every media source reports a duration of 3,600,000 ms, one hour, and a preparation
            // delay of 0, so videos prepare at once and do not end during a run.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
            show(0, "launch");
            String steps = System.getProperty("steps", "").trim();
            int n = 1;
            // Split on whitespace, so a step cannot contain a space, and an empty property means
            // no steps; -Dsteps="tap:play resume" gives screens 01 and 02.
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
                if (step.startsWith("link:")) {
                    PageRouter.open(activity, step.substring(5));
                } else if (step.startsWith("tap:")) {
                    View view = find(step.substring(4));
                    if (view == null) {
                        System.out.println("no view on screen: " + step);
                    } else {
                        touch(view);
                    }
                } else if (step.startsWith("type:") && step.contains("=")) {
                    // The name runs up to the first '=' and the text is everything after it, so
                    // "type:name=a=b" sets "a=b".
                    View view = find(step.substring(5, step.indexOf('=')));
                    // The instanceof test also covers find returning null.
                    if (view instanceof TextView) {
                        ((TextView) view).setText(step.substring(step.indexOf('=') + 1));
                    } else {
                        System.out.println("no text field on screen: " + step);
                    }
                } else if (step.equals("resume")) {
                    // The activity only pauses and resumes; it is never stopped.
                    controller.pause().resume();
                } else if (step.equals("relaunch")) {
                    // Full teardown, then a new MainActivity; activities in started are left as
                    // they are.
                    controller.pause().stop().destroy();
                    controller = Robolectric.buildActivity(MainActivity.class).setup();
                    activity = controller.get();
                } else {
                    System.out.println("unknown step: " + step);
                }
                // n grows after every step, unknown ones included, so screen numbers match step
                // positions.
                show(n++, step);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Lets the main looper and the network threads finish, starting what the app asked the system to start,
     * then saves and prints the screen.
     */
    private void show(int n, String step) throws Exception {
        // Twenty rounds of 60 ms real sleep plus 100 ms of main-looper time, about 1.2 s real and
        // 2 s simulated. Sleeping lets the network threads progress, idling runs what they posted,
        // and components started in one round get idled in later rounds.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            startRequested();
        }
        List<View> roots = roots();
        // The first root is the activity window, which sets the bitmap size; roots must not be
        // empty here.
        View top = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent areas of the windows come out white.
        canvas.drawColor(Color.WHITE);
        List<String> texts = new ArrayList<>();
        // Windows are painted in the order they were added, so later windows cover earlier ones.
        for (View root : roots) {
            root.draw(canvas);
            collect(root, texts);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Two-digit names, so step 7 writes 07.png; from 100 on the name grows to three digits.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", n)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(String.format("[%02d] %s", n, step));
        System.out.println("     screen: " + String.join(" | ", texts));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("     toast: " + toast);
        }
        lastToast = toast;
    }

    /** Hosts the activities and services of this app that it started, as Android would. */
    @SuppressWarnings("unchecked")
    private void startRequested() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        // Services come first, and only those with an explicit component; each is created and
        // given one start command with startId 1.
        while ((intent = app.getNextStartedService()) != null) {
            if (intent.getComponent() != null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
        while ((intent = app.getNextStartedActivity()) != null) {
            // Resolved against the manifest, so aliases and filters apply as on a device.
            ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
            // Unresolved intents and those for other packages are only printed.
            if (info == null || !activity.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("     opens outside the app: " + intent);
            } else if (info.activityInfo.targetActivity == null && MainActivity.class.getName().equals(info.activityInfo.name)) {
                controller.newIntent(intent);
            } else {
                String name = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
                started.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup());
            }
        }
        // Walks backwards, so removing an entry does not skip the one after it.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (started.get(i).get().isFinishing()) {
                started.remove(i).pause().stop().destroy();
            }
        }
    }

    /** A finger's tap on the middle of the view, received by the topmost window as on a device. */
    private static void touch(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Centre in screen coordinates: a view at (40,100) with size 200x50 gives (140,125).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        List<View> roots = roots();
        // The last root is the topmost window, so a dialog gets the touch before the activity
        // beneath it.
        View window = roots.get(roots.size() - 1);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down by 50 ms at the same point, well under the long-press timeout, so the
        // touch reads as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The shown view with that id name ("android:" for the system's ids), else the shown text view with that
     * text, topmost window and topmost view first.
     */
    private View find(String name) throws Exception {
        // getIdentifier returns 0 for an unknown name, and find then matches by text; the
        // "android:" prefix looks the id up in the system package.
        int id = name.startsWith("android:")
                ? activity.getResources().getIdentifier(name.substring(8), "id", "android")
                : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<View> roots = roots();
        // Searches from the topmost window down.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), id, name);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, int id, String text) {
        // A hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children draw on top, so they are tried first; children come before the group
            // itself, so the deepest match wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // With a known id only the id counts; otherwise a TextView matches when its text equals
        // the name exactly.
        boolean match = id != 0 ? view.getId() == id
                : view instanceof TextView && text.contentEquals(((TextView) view).getText());
        return match ? view : null;
    }

    /** The root views of every window (the activity, then dialogs), in the order they were added. */
    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        // WindowManagerGlobal's private mViews list holds the root view of every added window,
        // read by reflection.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>();
        for (View view : (List<View>) views.get(instance)) {
            // Only roots that are shown and laid out with a width are kept.
            if (view.isShown() && view.getWidth() > 0) {
                roots.add(view);
            }
        }
        return roots;
    }

    /**
     * Depth-first in child order, skipping hidden subtrees; each non-blank text is trimmed, with
     * line breaks turned into spaces.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

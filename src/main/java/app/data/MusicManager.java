/*
 * Keeps one looping MediaPlayer for the background music, plus the music and sound switches. The
 * music switch is read from and written to the "user_settings" preferences, while the sound switch
 * is read once from UserSettings.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.android.ctsmjnc.R;

import app.account.UserSettings;

/**
 * The looping background music, and the music and sound switches (both kept in the settings).
 */
public class MusicManager {

    public static MusicManager instance;

    public static MusicManager getInstance(Context context) {
        if (instance == null) {
            // The application context lets the single instance outlive the activity that first
            // asks for it.
            instance = new MusicManager(context.getApplicationContext());
        }
        return instance;
    }

    public final Context context;
    public final SharedPreferences preferences;
    public MediaPlayer player;
    public boolean resumed;
    public boolean bgmEnabled;
    public boolean soundEnabled;

    public MusicManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        // Music stays on until the player turns it off.
        bgmEnabled = preferences.getBoolean("bgm", true);
        soundEnabled = UserSettings.getInstance(context).isSoundEnabled();
        player = MediaPlayer.create(context, R.raw.bgm);
        player.setLooping(true);
    }

    public void setBgmEnabled(boolean enabled) {
        bgmEnabled = enabled;
        preferences.edit().putBoolean("bgm", enabled).commit();
        if (!enabled && player.isPlaying()) {
            player.pause();
        } else if (enabled && resumed) {
            player.start();
        }
    }
}

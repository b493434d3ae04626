/*
 * Shows the signed-in user's avatar, name, uid and app version, and toggles background music and
 * sound through the shared MusicManager. Other taps are routed to named pages via PageRouter. Both
 * switches are redrawn from MusicManager's fields after each toggle. A hidden counter on the
 * version label first sends a report and then opens a debug dialog.
 */
package app.account2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import common.ui.view.util.ViewHelper;

import app.account.UserSettings;
import app.data.MusicManager;
import app.network.ServerClient;

import app.text.TextBuilder;

import app.core.AppConfig;
import app.ui.BaseFragment;
import app.main.core.router.PageRouter;

import net.caltano.conf.alert.DialogInfo;

public class ProfileDialog extends BaseFragment implements View.OnClickListener {

    public UserSettings userManager;
    public MusicManager settings;

    public ImageView avatarView;
    public View soundSwitch, musicSwitch;

    /**
     * musicSwitch shows bgmEnabled and soundSwitch shows soundEnabled.
     */
    public final void refreshSwitches() {
        musicSwitch.setSelected(settings.bgmEnabled);
        soundSwitch.setSelected(settings.soundEnabled);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.b1;
    }

    public int debugTapCount = 0;

    @Override
    public void onClick(View v) {
        String page = null;
        Context ctx = v.getContext();
        switch (v.getId()) {
            case R.id.ad:
                page = "cancellation";
                break;
            case R.id.e3:
                page = "privacy";
                break;
            case R.id.al:
                onBackPressed();
                break;
            case R.id.av:
                page = "contact";
                break;
            case R.id.d8:
                // refreshSwitches reads bgmEnabled after the setter, so the music switch shows
                // whatever value the setter leaves in the field.
                settings.setBgmEnabled(!settings.bgmEnabled);
                refreshSwitches();
                break;
            case R.id.gt:
                page = "user_agreement";
                break;
            case R.id.fe:
                page = "sign_out";
                break;
            case R.id.fm:
                // The compound ^= flips the field in place and evaluates to the new value, which
                // is also persisted through UserSettings.
                boolean soundEnabled = settings.soundEnabled ^= true;
                UserSettings.getInstance(settings.context).setSoundEnabled(soundEnabled);
                refreshSwitches();
                break;
            case R.id.gw:
                // The report is sent only on the first version tap, while the counter is still
                // zero.
                if (debugTapCount == 0) {
                    new ServerClient(ctx, null).reportLatest();
                }
                // every sixth tap on the version shows debug info
                if (++debugTapCount % 6 == 0) {
                    DialogInfo info = new DialogInfo("调试信息", null, "关闭");
                    info.setMessage(TextBuilder.of("Channel:").append(AppConfig.channel).append("\nUid:").append(AppConfig.uid).toString());
                    showDialog(info);
                }
                break;
        }

        // The back, music, sound and version cases leave page null and skip routing.
        if (page != null) {
            PageRouter.open(ctx, page);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context ctx = view.getContext();
        userManager = UserSettings.getInstance(ctx);
        settings = MusicManager.getInstance(ctx);
        avatarView = view.findViewById(R.id.e4);
        soundSwitch = view.findViewById(R.id.fm);
        musicSwitch = view.findViewById(R.id.d8);
        TextView verView = view.findViewById(R.id.gw);
        // This must run after both switch views are looked up, because it dereferences them.
        refreshSwitches();
        soundSwitch.setOnClickListener(this);
        musicSwitch.setOnClickListener(this);
        view.findViewById(R.id.al).setOnClickListener(this);
        ViewHelper.loadImage(avatarView, userManager.getUser().getProfilePic(), 0);
        ViewHelper.setText(view, R.id.gv, userManager.getUser().getUsername());
        // Concatenating with "" turns the numeric uid into the text to display.
        ViewHelper.setText(view, R.id.gj, "" + userManager.getUser().getUid());
        verView.setText("V " + AppConfig.version);
        view.findViewById(R.id.fe).setOnClickListener(this);
        view.findViewById(R.id.av).setOnClickListener(this);
        view.findViewById(R.id.ad).setOnClickListener(this);
        view.findViewById(R.id.e3).setOnClickListener(this);
        view.findViewById(R.id.gt).setOnClickListener(this);
        verView.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // super.close() bypasses the override below, so neither the back key nor the back button
        // opens the "show_inter" page.
        super.close();
        return true;
    }

    @Override
    public boolean close() {
        // The route opens before the base close runs, and only for direct calls to this override.
        PageRouter.open(getContext(), "show_inter&reset=true");
        super.close();
        return true;
    }
}

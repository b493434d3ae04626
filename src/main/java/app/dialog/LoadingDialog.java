/*
 * Shows a fullscreen loading dialog whose steps run as messages on one Handler. onStart posts
 * message 2 for a server update, 1 for progress ticks and 3 for setup and user sync. Ticks raise
 * progress until it passes 100 and the dialog closes. A sync result of -1 stops the ticks and
 * posts message 4, which opens the net_failed page instead. Every dismiss removes pending messages
 * 1 and 3 and opens the guide route.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwad.sdk.R;

import app.account.GameApiClient;
import app.account.UserSettings;
import app.core.DataListener;
import app.network.ServerClient;

import ad.manager.WaterfallAdManager;
import app.main.core.router.PageRouter;
import app.util.AppUtils;

/**
 * 显示进度条
 */
public class LoadingDialog extends Dialog implements Handler.Callback, DataListener {

    public int progress;
    public Handler handler;

    public ProgressBar progressBar;
    public TextView messageText;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
    }

    /**
     * The value is used both for the bar and for the percent shown in the message text.
     */
    public final void setProgressText(int value) {
        progressBar.setProgress(value);
        messageText.setText("正在努力加载（"+ value +"%）……");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pending ticks and setup are removed, so nothing runs on the handler after the dialog has
        // closed.
        handler.removeMessages(1);
        handler.removeMessages(3);
        PageRouter.open(getContext(), "guide");
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.ctsmjnc.R.layout.b3);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        handler = new Handler(this);
        progressBar = findViewById(R.id.progress);
        // Both views are redrawn on every tick and are placed on hardware layers.
        progressBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        messageText = findViewById(com.android.ctsmjnc.R.id.e8);
        messageText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // onStart depends on progress starting below 20 in order to schedule the loading messages.
        this.progress = 1;
        setProgressText(this.progress);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Starting at 1 and adding 3 every 10 ms shows 1, 4, … up to 100. The next tick
                // sees 103, shows 100 and dismisses, after at least 34 ticks.
                if(progress <= 100) {
                    setProgressText(progress);
                    progress += 3;
                    handler.sendEmptyMessageDelayed(1, 10);
                }else {
                    if(progress > 100) {
                        setProgressText(100);
                    }
                    dismiss();
                }
                break;
            case 2:
                try {
                    new ServerClient(getContext(), null).update();
                }catch (Exception e) {
                    e.getMessage();
                }
                break;
            case 3:
                Context context = getContext();
                try {
                    UserSettings settings = UserSettings.getInstance(context);
                    // App setup and ad loading are skipped when settings.isExam() is true. Any
                    // exception is caught either way, so the user sync below always starts.
                    if(!settings.isExam()) {
                        AppUtils.init(context);
                        WaterfallAdManager.getInstance(context, "reward", "default");
                    }
                }catch (Exception e) {
                }
                new GameApiClient(getContext(), this).syncUser();
                break;
            case 4:
                setProgressText(100);
                // dismiss opens the guide route first, and then the net_failed page is opened.
                dismiss();
                PageRouter.open(getContext(), "net_failed");
                break;
        }
        // Returning false lets Handler's own handleMessage run after this one.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This applies only while progress is below 20, so starting again after loading has moved
        // on does not post a second set of messages.
        if(progress < 20) {
            handler.sendEmptyMessageDelayed(2, 10);
            handler.sendEmptyMessageDelayed(1, 10);
            handler.sendEmptyMessageDelayed(3, 100);
        }
    }

    @Override
    public void onDataLoaded(int code) {
        // Only -1 is handled here; any other result lets the ticks finish and dismiss as usual.
        if(code == -1) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(4);
        }
    }
}

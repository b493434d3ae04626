/*
 * Presents a non-video reward task's title, description and animated button. A click on either
 * button, or a deeplink carrying action=click, closes the page and then routes the task's own
 * command. Every close first routes "show_inter&reset=true" through PageRouter and then calls the
 * base close. reward() has an empty body.
 */
package reward.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.ctsmjnc.R;
import com.dorvalio.sdk.reward.RewardBaseFragment;

import common.ui.view.util.ViewHelper;
import app.main.core.router.PageRouter;

import net.caltano.conf.RewardTask;

public class RewardCommandFragment extends RewardBaseFragment<RewardTask> implements View.OnClickListener {

    /**
     * The default task is built from a null Bundle with video switched off, and restoreRewardInfo
     * passes the saved Bundle to the same constructor.
     */
    public RewardCommandFragment() {
        mRewardTask = new RewardTask(null);
        mRewardTask.setVideo(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ax;
    }

    public final void openCommand() {
        // Captured before close() so the task command can still be routed with this context after
        // the fragment closes. A null or empty cmd routes nothing further.
        Context context = getContext();
        close();
        if (!TextUtils.isEmpty(mRewardTask.getCmd())) {
            PageRouter.open(context, mRewardTask.getCmd());
        }
    }

    @Override
    public void reward() {

    }

    @Override
    public void onDeeplink(Uri data, String from) {
        // Any other action value, including a missing one (null), is ignored.
        String action = data.getQueryParameter("action");
        if ("click".equals(action)) {
            openCommand();
        }
    }

    @Override
    public boolean close() {
        // Routed before super.close(), and the method returns true whatever the base close does.
        PageRouter.open(getContext(), "show_inter&reset=true");
        super.close();
        return true;
    }

    @Override
    public RewardTask restoreRewardInfo(Bundle savedInstanceState) {
        return new RewardTask(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons run the same flow, and any other id is ignored.
        if (id == R.id.a_ || id == R.id.al) {
            openCommand();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewHelper.setText(view, com.kwad.sdk.R.id.title, mRewardTask.getTitle());
        ViewHelper.setText(view, R.id.b_, mRewardTask.getDesc());
        view.findViewById(R.id.al).setOnClickListener(this);
        TextView button = view.findViewById(R.id.a_);
        button.setText(mRewardTask.getButton());
        button.setOnClickListener(this);
        ViewHelper.animateButton(button);
    }
}

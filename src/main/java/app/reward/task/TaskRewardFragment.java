/*
 * Runs the reward task page, which lists tasks fetched from GameApiClient and plays a rewarded
 * video for the task a row asks for. onDeeplink stores the task id from a row's video route and
 * starts playback. reward reports the finished task once, with the video's ecpm. The fragment is
 * passed to GameApiClient as its DataListener, and onDataLoaded pushes the collected rewards to
 * the adapter.
 */
package app.reward.task;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ctsmjnc.R;
import com.dorvalio.sdk.reward.RewardBaseFragment;

import app.account.GameApiClient;
import app.core.DataListener;
import app.main.core.router.PageRouter;

import java.util.ArrayList;

import net.caltano.conf.RewardTask;
import net.caltano.json.JsonProperty;

public class TaskRewardFragment extends RewardBaseFragment<RewardTask> implements View.OnClickListener, DataListener {

    /**
     * The latest video deeplink sets this and reward sends it; it stays null until a deeplink
     * arrives.
     */
    public String taskId;
    public ArrayList<RewardItem> rewards;
    public RewardListAdapter adapter;

    public TaskRewardFragment() {
        super();
        mSpotName = "task";
        mRewardTask = new RewardTask(null);
        mRewardTask.setVideo(true);
    }

    @Override
    public void onDeeplink(Uri uri, String from) {
        String action = uri.getQueryParameter("action");
        if ("video".equals(action)) {
            // A previous video has already reported, so state is reset and the player reloaded
            // before a second play.
            if (mHasReported) {
                reset();
                mVideoContainer.reload();
            }
            taskId = uri.getQueryParameter("task");
            mVideoContainer.play();
        }
    }

    @Override
    public RewardTask restoreRewardInfo(Bundle savedInstanceState) {
        return new RewardTask(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.b4;
    }

    @Override
    public void reward() {
        // mHasReported allows one report per video, and the list is replaced so the response
        // rebuilds it fresh.
        if (!mHasReported) {
            rewards = new ArrayList<>();
            new GameApiClient(getContext(), this).finishTask(taskId, mRewardTask.getEcpm());
            mHasReported = true;
        }
    }

    @Override
    public boolean close() {
        PageRouter.open(getContext(), "show_inter&reset=true");
        super.close();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        view.findViewById(R.id.al).setOnClickListener(this);
        view.findViewById(R.id.a8).setOnClickListener(this);

        adapter = new RewardListAdapter();
        final RecyclerView recyclerView = view.findViewById(R.id.cp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        rewards = new ArrayList<>();
        new GameApiClient(getContext(), this)
                .fetchTaskList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.al)
            close();
    }

    @Override
    public void onDataLoaded(int code) {
        super.onDataLoaded(code);
        // An empty response leaves the adapter on its previous list.
        if (!rewards.isEmpty()) {
            adapter.items = rewards;
            adapter.notifyDataSetChanged();
        }
    }

    @JsonProperty("list")
    public void addItem(RewardItem item) {
        // Appends to whichever list reward or onViewCreated last created.
        rewards.add(item);
    }
}

/*
 * Lists land plots and upgrades one after a rewarded video. The constructor names the spot "land"
 * and makes a video reward task. onViewCreated attaches an empty adapter, creates items and
 * fetches the land list; addItem collects parsed "list" entries and onDataLoaded pushes them to
 * the adapter. A row button routes a deeplink carrying action=video and a land index; onDeeplink
 * stores that land and plays the video. reward then sends reportLandLevel once with the task's
 * ecpm, and its response refills the list through the same addItem and onDataLoaded path.
 */
package garden.land;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ctsmjnc.R;
import com.dorvalio.sdk.reward.RewardBaseFragment;

import app.core.DataListener;
import app.account.GameApiClient;
import app.main.core.router.PageRouter;

import java.util.ArrayList;

import net.caltano.conf.RewardTask;
import net.caltano.json.JsonProperty;

public class LandFragment extends RewardBaseFragment<RewardTask> implements View.OnClickListener, DataListener {
    public ArrayList<LandItem> items;
    public LandAdapter adapter;
    /**
     * Land index from the last video deeplink, sent with the level report; null until a deeplink
     * sets it.
     */
    public String landId;

    public LandFragment() {
        mSpotName = "land";
        mRewardTask = new RewardTask(null);
        mRewardTask.setVideo(true);
    }

    @Override
    public void onDataLoaded(int code) {
        // Base handling runs first. A non-empty list then replaces the adapter's list, while an
        // empty result keeps the old rows.
        super.onDataLoaded(code);
        if (!items.isEmpty()) {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        Context context = root.getContext();
        root.findViewById(R.id.al).setOnClickListener(this);
        root.findViewById(R.id.a8).setOnClickListener(this);

        adapter = new LandAdapter();

        RecyclerView recyclerView = root.findViewById(R.id.cp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Created before the fetch so addItem has a list to append to.
        items = new ArrayList<>();
        new GameApiClient(getContext(), this).fetchLandList();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aq;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.al:
                close();
                break;
        }
    }

    @Override
    public boolean close() {
        PageRouter.open(getContext(),"show_inter&reset=true");
        super.close();
        return true;
    }

    @Override
    public RewardTask restoreRewardInfo(Bundle bundle) {
        // Rebuilds the reward task from saved state.
        return new RewardTask(bundle);
    }

    @Override
    public void onDeeplink(Uri uri, String from) {
        if ("video".equals(uri.getQueryParameter("action"))) {
            // After an earlier report, the base state is reset and the video container reloaded,
            // so this video can lead to a new report.
            if (mHasReported) {
                reset();
                mVideoContainer.reload();
            }
            // The zero-based index that LandViewHolder put in the URL.
            landId = uri.getQueryParameter("land");
            mVideoContainer.play();
        }
    }

    @Override
    public void reward() {
        // mHasReported limits each video to one report. items is recreated so the response
        // replaces the list instead of appending to the old rows.
        if (!mHasReported) {
            items = new ArrayList<>();
            new GameApiClient(getContext(), this)
                    .reportLandLevel(landId, mRewardTask.getEcpm());
            mHasReported = true;
        }
    }


    @JsonProperty("list")
    public void addItem(LandItem item) {
        this.items.add(item);
    }
}

/*
 * Page showing withdrawal history: it requests the history through GameApiClient with itself as
 * listener, gathers entries into a fresh list and hands that list to a HistoryAdapter in
 * onDataLoaded. Closing, by back press or the back button, opens the "show_inter&reset=true" route
 * first.
 */
package app.points.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ctsmjnc.R;

import app.ui.BaseFragment;
import app.core.DataListener;
import app.account.GameApiClient;
import app.main.core.router.PageRouter;

import java.util.ArrayList;

import net.caltano.json.JsonProperty;

public class HistoryFragment extends BaseFragment implements View.OnClickListener, DataListener {

    /**
     * Refilled by each loadHistory call and shared with the adapter only after loading completes.
     */
    public ArrayList<HistoryItem> history;
    public HistoryAdapter adapter;


    @Override
    public int getLayoutResId() {
        return R.layout.ao;
    }

    @Override
    public boolean onBackPressed() {
        return close();
    }

    @Override
    public boolean close() {
        PageRouter.open(getContext(), "show_inter&reset=true");
        super.close();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.al:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        view.findViewById(R.id.al).setOnClickListener(this);
        adapter = new HistoryAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.cp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Runs after the adapter exists, because onDataLoaded writes into it.
        loadHistory();
    }

    public void loadHistory() {
        // A new list per request keeps entries from an earlier load from being mixed into this
        // one.
        history = new ArrayList<>();
        new GameApiClient(getContext(), this).fetchWithdrawHistory();
    }

    @JsonProperty("list")
    public void addHistoryInfo(HistoryItem item) {
        history.add(item);
    }

    @Override
    public void onDataLoaded(int code) {
        // Assigning the list here rather than earlier keeps the rows empty until every entry has
        // arrived; the result code is not checked.
        adapter.items = history;
        adapter.notifyDataSetChanged();

    }
}

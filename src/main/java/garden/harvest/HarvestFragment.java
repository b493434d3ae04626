/*
 * Shows the harvest goal list. onViewCreated wires the click listener, creates an empty items
 * list, asks GameApiClient to fetch the list with this fragment as listener, and attaches the
 * adapter. Each parsed "list" entry arrives through addHarvestInfo, then onDataLoaded hands the
 * filled list to the adapter. Closing, by the close view or by back, opens a router page and then
 * lets the base class close.
 */
package garden.harvest;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ctsmjnc.R;

import app.core.DataListener;
import app.account.GameApiClient;
import app.main.core.router.PageRouter;
import app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.caltano.json.JsonProperty;

public class HarvestFragment extends BaseFragment implements View.OnClickListener, DataListener {
    /**
     * Created in onViewCreated just before the fetch, so addHarvestInfo and onDataLoaded depend on
     * that call having run.
     */
    public List<HarvestItem> items;
    public HarvestAdapter adapter = new HarvestAdapter();

    @Override
    public void onDataLoaded(int code) {
        // An empty result leaves the adapter as it was; the code argument is not read. The list is
        // shared by reference with the adapter.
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
        // Must exist before fetchHarvestList starts, since the response entries are appended to
        // it.
        items = new ArrayList<>();
        new GameApiClient(getContext(), this).fetchHarvestList();
        RecyclerView recyclerView = root.findViewById(R.id.cp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.an;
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
    public boolean onBackPressed() {
        // Back presses always count as handled, because close always returns true.
        return close();
    }

    @Override
    public boolean close() {
        // The router URL is opened first, then the base class closes the fragment.
        PageRouter.open(getContext(),"show_inter&reset=true");
        super.close();
        return true;
    }

    @JsonProperty("list")
    public void addHarvestInfo(HarvestItem item) {
        items.add(item);
    }
}

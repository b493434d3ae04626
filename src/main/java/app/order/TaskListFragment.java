/*
 * Lists all orders in a RecyclerView. On view creation it sets the shared currentLevel from the
 * completed-order count. It then copies the orders from GameManager, sorts them with
 * OrderComparator and hands them to a new TaskAdapter. Closing, by back press or the R.id.al
 * button, requests the "show_inter&reset=true" route before the base close; onClick acts only on
 * R.id.al.
 */
package app.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ctsmjnc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.account.UserSettings;
import app.data.GameManager;
import app.main.core.router.PageRouter;
import app.ui.BaseFragment;

public class TaskListFragment extends BaseFragment implements View.OnClickListener {

    public TaskAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.au;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        view.findViewById(R.id.al).setOnClickListener(this);
        view.findViewById(R.id.a8).setOnClickListener(this);

        adapter = new TaskAdapter();

        // Must run before sorting and binding, because isFinished and isCurrentLevel read this
        // static. With 3 completed orders, level 4 is current and levels 1 to 3 are finished.
        TaskItem.currentLevel = UserSettings.getInstance(context).getGameStatus().getCompletedOrders()+1;

        // Sorting a new list leaves the list returned by getOrders in its own order.
        List<TaskItem> items = new ArrayList<>(GameManager.getInstance(context).getOrders());
        // With currentLevel 4, levels 6, 2 and 4 sort as 4, 6, 2: unfinished 4 and 6 come first,
        // finished 2 last.
        Collections.sort(items,new OrderComparator(this));
        adapter.items = items;
        RecyclerView recyclerView = view.findViewById(R.id.cp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onBackPressed() {
        return close();
    }

    @Override
    public boolean close() {
        PageRouter.open(getContext(),"show_inter&reset=true");
        super.close();
        // true tells the caller the back press was handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.al:
                close();
                break;
        }
    }
}

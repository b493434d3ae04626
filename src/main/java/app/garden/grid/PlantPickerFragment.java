/*
 * Shows the plant picker page, a four-column grid built from the player's plant levels and the
 * task for the current game stage. Two views and the back key close the page. Closing first opens
 * the show_inter route with reset and then runs the base close.
 */
package app.garden.grid;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ctsmjnc.R;

import app.account.UserSettings;
import app.main.core.router.PageRouter;
import app.data.GameManager;
import app.ui.BaseFragment;

public class PlantPickerFragment extends BaseFragment implements View.OnClickListener{
    @Override
    public int getLayoutResId() {
        return R.layout.b0;
    }

    @Override
    public boolean close() {
        // This route opens before the base close runs, and returning true tells callers the close
        // was handled.
        PageRouter.open(getContext(), "show_inter&reset=true");
        super.close();
        return true;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.a8 || vid == R.id.al) {
            close();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        UserSettings settings = UserSettings.getInstance(context);
        GameManager gameManager = GameManager.getInstance(context);
        view.findViewById(R.id.al).setOnClickListener(this);
        view.findViewById(R.id.a8).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.cp);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new PlantGridAdapter(gameManager.getLevels(), gameManager.getTaskItem(settings.getGameStatus().getStage())));
    }

    @Override
    public boolean onBackPressed() {
        // Close always returns true, so the back press is always consumed here.
        return close();
    }
}

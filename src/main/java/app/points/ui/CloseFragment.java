/*
 * Dialog-like page whose back press and both clickable views all run close(), which opens the
 * "show_inter&reset=true" route before finishing the fragment.
 */
package app.points.ui;

import android.os.Bundle;
import android.view.View;

import com.android.ctsmjnc.R;

import app.ui.BaseFragment;
import app.main.core.router.PageRouter;

public class CloseFragment extends BaseFragment implements View.OnClickListener {


    public CloseFragment() {
    }


    @Override
    public boolean onBackPressed() {
        return close();
    }

    @Override
    public boolean close() {
        PageRouter.open(getContext(), "show_inter&reset=true");
        super.close();
        // Returning true tells the caller that the back press was handled here.
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.b9;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.al).setOnClickListener(this);
        view.findViewById(R.id.a_).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        close();
    }
}

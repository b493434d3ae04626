/*
 * Shows the start screen. Clicking the a8 view syncs the user through GameApiClient, which reports
 * back to onDataLoaded. A successful sync closes the page, and a failed one shows a
 * connection-failed toast.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.android.ctsmjnc.R;

import app.account.GameApiClient;
import app.core.DataListener;

import app.ui.BaseFragment;

/**
 * 开始游戏
 */
public class GuidePage extends BaseFragment implements View.OnClickListener, DataListener {

    @Override
    public int getLayoutResId() {
        return R.layout.at;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.a8).setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back finishes the whole host activity and returns true, so the fragment does not simply
        // pop.
        getActivity().finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        GameApiClient apiClient = new GameApiClient(v.getContext(), this);
        apiClient.syncUser();
    }

    @Override
    public void onDataLoaded(int code) {
        // Any code of zero or more counts as success; negative values mean the sync failed.
        if(code >= 0) {
            close();
        }else {
            showToast("连接失败");
        }
    }
}

package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.main.core.router.PageRouter;
import net.caltano.conf.alert.DialogInfo;

/**
 * Base of every page: shows its layout, takes back, closes itself and receives top-page links.
 */
public abstract class BaseFragment extends Fragment {
    public String mTitle;

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the view to the container.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /** The support library r7 has no Fragment.getContext(). */
    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    /**
     * @return true when the page took the back press
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Removes this page from the page stack.
     */
    public boolean close() {
        ((MessageUtil) getActivity()).removeFragment(this);
        // Always true. The cast above needs the host activity to be a MessageUtil, or it throws
        // ClassCastException.
        return true;
    }

    /**
     * Receives links of the form PageRouter.urlPrefix + "action=..." while this page is on top.
     */
    public void onDeeplink(Uri uri, String from) {
    }

    public void showToast(String message) {
        MessageUtil.showToast(message);
    }

    public void showDialog(DialogInfo info) {
        // With no current activity the dialog is dropped.
        if (MessageUtil.current != null) {
            MessageUtil.current.showDialog(info);
        }
    }

    /**
     * Asks again for the agreement (a page opened with confirmOnClose is closing).
     */
    public void showDialog() {
        // The agreement is opened through the router, like any other page command.
        PageRouter.open(getContext(), "show_agreement");
    }

    public void openAlphaFragment(BaseFragment fragment) {
        // With no current activity the page is not shown.
        if (MessageUtil.current != null) {
            MessageUtil.current.showFragment(fragment, 2);
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}

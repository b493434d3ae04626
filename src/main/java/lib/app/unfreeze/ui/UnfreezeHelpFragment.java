/*
 * Supplies the unfreeze_help layout to CloseFragment; this page has no other behaviour.
 */
package lib.app.unfreeze.ui;

import com.android.ctsmjnc.R;

import app.points.ui.CloseFragment;

/**
 * 解冻说明：只能关闭的帮助页。
 */
public class UnfreezeHelpFragment extends CloseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.unfreeze_help;
    }
}

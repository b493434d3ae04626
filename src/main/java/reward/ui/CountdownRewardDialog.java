/*
 * Shows a "+" bonus amount under a 4000 ms animation on one view, and closes on either button or
 * the back key. amount is read only once, in onViewCreated, so it must be set before the view is
 * created.
 */
package reward.ui;

import android.os.Bundle;
import android.view.View;

import com.android.ctsmjnc.R;

import common.ui.view.util.ViewHelper;
import app.core.NumberFormats;
import app.ui.BaseFragment;

/**
 * Dialog that shows a "+" bonus built from amount. Either button and the back key all just
 * close it.
 */
public class CountdownRewardDialog extends BaseFragment implements View.OnClickListener {

    /**
     * Defaults to 6 and is formatted with NumberFormats.formatMoney.
     */
    public float amount = 6f;

    @Override
    public int getLayoutResId() {
        return R.layout.az;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.al).setOnClickListener(this);
        view.findViewById(R.id.a_).setOnClickListener(this);
        ViewHelper.startAnimation(view.findViewById(R.id.co),4000L);
        ViewHelper.setText(view, R.id.eb, "+" + NumberFormats.formatMoney(amount));
    }

    @Override
    public boolean onBackPressed() {
        // Hands close()'s result back as the answer to the back press.
        return close();
    }

    @Override
    public void onClick(View v) {
        close();
    }

}

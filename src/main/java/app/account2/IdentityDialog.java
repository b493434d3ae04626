/*
 * Collects a name and an ID card number, checks their lengths, and passes valid input to the
 * manager from BaseSettings.sInstance.createManager for submission. The fragment ignores the back
 * key and closes only when a deep link reports result=true.
 */
package app.account2;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.android.ctsmjnc.R;

import app.account.BaseSettings;

import app.ui.BaseFragment;

public class IdentityDialog extends BaseFragment implements View.OnClickListener {

    public EditText etName, etIdCard;

    @Override
    public int getLayoutResId() {
        return R.layout.ap;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.fw).setOnClickListener(this);
        etName = view.findViewById(R.id.d9);
        etIdCard = view.findViewById(R.id.cc);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fw) {
            Editable name = etName.getEditableText();
            Editable idCard = etIdCard.getEditableText();
            // Only lengths of exactly 15 or 18 pass, so empty input or any other length shows the
            // 18-digit prompt before the name is checked.
            if (idCard.length() == 18 || idCard.length() == 15) {
                // Names shorter than two characters are rejected before the form is sent.
                if (name.length() >= 2) {
                    BaseSettings.sInstance.createManager(getContext()).submitIdentity(name.toString(), idCard.toString());
                } else
                    showToast("请输入姓名");
            } else {
                showToast("请输入18位身份证号码");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key, so this screen cannot be dismissed with it.
        return true;
    }

    @Override
    public void onDeeplink(Uri uri, String from) {
        // A missing parameter yields null, and "true".equals(null) is false, so only an exact
        // "true" closes the fragment.
        if ("true".equals(uri.getQueryParameter("result")))
            close();
    }
}

/*
 * Forwards a click on the agree button to the dialog's listener; dialog.listener must be set
 * before any click arrives.
 */
package listener;

import android.view.View;

import com.zalnotor.kenken.widget.PrivacyPolicyDialog;

/**
 * 隐私政策弹窗的“同意”按钮
 */
public final class AgreePolicyClickListener implements View.OnClickListener {
    public final PrivacyPolicyDialog dialog;

    public AgreePolicyClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onAgreePolicyClick();
    }
}

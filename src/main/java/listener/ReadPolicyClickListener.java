/*
 * Forwards a click on the read button to the dialog's listener; dialog.listener must be set before
 * any click arrives.
 */
package listener;

import android.view.View;

import com.zalnotor.kenken.widget.PrivacyPolicyDialog;

/**
 * 隐私政策弹窗的“阅读”按钮
 */
public final class ReadPolicyClickListener implements View.OnClickListener {
    public final PrivacyPolicyDialog dialog;

    public ReadPolicyClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onReadPolicyClick();
    }
}

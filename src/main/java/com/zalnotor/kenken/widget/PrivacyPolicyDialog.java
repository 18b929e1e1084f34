/*
 * Shows the privacy policy prompt with an introduction text and read and agree buttons, each given
 * its own listener that receives this dialog. Touching outside does not close it, but the back key
 * still can, because setCancelable is left at its default.
 */
package com.zalnotor.kenken.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.zalnotor.kenken.huawei.R;

import listener.AgreePolicyClickListener;
import listener.ReadPolicyClickListener;

public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyListener listener;

    public interface PrivacyPolicyListener {
        void onReadPolicyClick();

        void onAgreePolicyClick();
    }

    public final TextView introduceText;

    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_privacy_policy);
        setCanceledOnTouchOutside(false);
        introduceText = (TextView) findViewById(R.id.policyIntroduce);
        Button readButton = (Button) findViewById(R.id.readPolicyButton);
        Button agreeButton = (Button) findViewById(R.id.agreePolicyButton);
        readButton.setOnClickListener(new ReadPolicyClickListener(this));
        agreeButton.setOnClickListener(new AgreePolicyClickListener(this));
    }

}

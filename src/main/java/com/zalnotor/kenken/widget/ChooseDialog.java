/*
 * Shows a titled list dialog that touching outside does not close; callers set the title and the
 * list contents through the public views, and a ChooseItemClickListener given this dialog handles
 * item taps.
 */
package com.zalnotor.kenken.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotor.kenken.huawei.R;

import listener.ChooseItemClickListener;

public class ChooseDialog extends Dialog {

    public final TextView titleText;
    public final ListView listView;

    public ChooseDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_layout);
        setCanceledOnTouchOutside(false);
        titleText = (TextView) findViewById(R.id.dialog_title);
        listView = (ListView) findViewById(R.id.dialog_listview);

        //选项点击事件
        listView.setOnItemClickListener(new ChooseItemClickListener(this));
    }



}

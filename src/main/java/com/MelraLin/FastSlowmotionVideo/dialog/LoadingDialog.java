/*
 * Shows a full-width, non-cancelable dialog from the loading_dialog layout, with an optional
 * custom message.
 */
package com.MelraLin.FastSlowmotionVideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelraLin.FastSlowmotionVideo.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context, String text) {
        super(context);
        this.text = text;
    }

    TextView messageTv;
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        messageTv = findViewById(R.id.message_tv);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither back nor an outside tap closes it, so the owner has to dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // text must be non-null. Blank or whitespace-only text keeps the message the layout
        // already defines.
        if (!text.trim().equals("")) {
            messageTv.setText(text);
        }
    }
}

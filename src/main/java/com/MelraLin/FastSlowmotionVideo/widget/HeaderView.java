/*
 * Builds a horizontal bar whose first child is a Back button made in code. Its clicks reach the
 * listener's onLeftHeaderClick, which screens such as the trimmer use to go back.
 */
package com.MelraLin.FastSlowmotionVideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A screen's top bar: a Back button on the left, then the children given in the layout, such as
 * the title.
 */
public class HeaderView extends LinearLayout {

    private OnHeaderClickListener listener;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText("Back");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that come before setHeaderListener do nothing.
                if (listener != null) {
                    listener.onLeftHeaderClick();
                }
            }
        });
        // Index 0 keeps Back ahead of the children the layout adds. The test reaches it with
        // getChildAt(0).
        addView(back, 0);
    }

    public void setHeaderListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    public interface OnHeaderClickListener {
        void onLeftHeaderClick();

        void onRightHeaderClick();
    }
}

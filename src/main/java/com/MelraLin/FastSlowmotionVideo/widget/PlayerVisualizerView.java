package com.MelraLin.FastSlowmotionVideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Waveform of an audio file's bytes, one bar per two pixels; the bars before the played percent
 * are drawn in another colour.
 */
public class PlayerVisualizerView extends View {

    private byte[] bytes;
    private int percent;
    private final Paint playedPaint = new Paint();
    private final Paint restPaint = new Paint();

    public PlayerVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playedPaint.setColor(Color.parseColor("#3FABFC"));
        restPaint.setColor(Color.GRAY);
    }

    public void updateVisualizer(byte[] bytes) {
        this.bytes = bytes;
        invalidate();
    }

    public void updatePlayerPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        int bars = getWidth() / 2;
        float middle = getHeight() / 2f;
        for (int i = 0; i < bars; i++) {
            // Each bar is the loudest byte of its share of the file, as a part of half the height.
            int from = (int) ((long) bytes.length * i / bars);
            int to = Math.max(from + 1, (int) ((long) bytes.length * (i + 1) / bars));
            int peak = 0;
            for (int j = from; j < to && j < bytes.length; j++) {
                peak = Math.max(peak, Math.abs(bytes[j]));
            }
            float half = middle * peak / 128f;
            canvas.drawRect(i * 2, middle - half, i * 2 + 1, middle + half, i * 100 < percent * bars ? playedPaint : restPaint);
        }
    }
}

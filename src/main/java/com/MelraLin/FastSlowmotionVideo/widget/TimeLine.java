/*
 * Draws a horizontal strip of video thumbnails under two draggable trim handles, and turns each
 * handle's position into a time string for a listener. setVideoPath opens a MediaMetadataRetriever
 * and reads the duration. The first onDraw with no frames and no running task calls
 * reloadFrames(0), which chains background tasks that each fetch one thumbnail and add it to
 * frames before starting the next. onTouchEvent moves the handle pressed on ACTION_DOWN, clamps it
 * to the view edges and to the other handle, and reports the new time through getTime. destroy,
 * run on a new path and on detach, releases the retriever under the shared lock, recycles the
 * frames and cancels the task.
 */
package com.MelraLin.FastSlowmotionVideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.util.CommonUtils;

import java.util.ArrayList;

public class TimeLine extends View {

    private Bitmap bitmapLeft;
    private Bitmap bitmapRight;
    /**
     * Each handle is a bar that is distance wide, in view pixels: xLeft1 to xLeft2 for the left
     * handle and xRight1 to xRight2 for the right one.
     */
    private float xLeft1;
    private float xLeft2;
    private float xRight1;
    private float xRight2;
    /**
     * Width of each handle's touch zone, and also the least gap kept between xLeft2 and xRight2.
     */
    private float spacePress;
    private int bitmapHeight;
    private int bitmapWidth;
    private VideoTimeLineListener listener;
    /**
     * Gap between the finger and the handle edge at ACTION_DOWN, so the handle keeps its grab
     * point instead of jumping to the finger.
     */
    private float dx;
    /**
     * Static, so one lock is shared by every TimeLine; it keeps a retriever release from
     * overlapping a frame fetch.
     */
    private static final Object sync = new Object();
    private MediaMetadataRetriever mediaMetadataRetriever;
    private ArrayList<Bitmap> frames = new ArrayList<>();
    private AsyncTask<Integer, Integer, Bitmap> currentTask;
    private long videoLength;
    /**
     * Pixel span that maps to the whole video: the view width less distance on each side.
     */
    private float totalLengthProgress;
    private float distance = 10;
    /**
     * Stays false until the first onDraw places the handles at the ends, since the width is only
     * known after measuring.
     */
    private boolean firstTime = false;
    private boolean pressLeft = false;
    private boolean pressRight = false;
    private float marginPress = 30;
    /**
     * Milliseconds between consecutive thumbnails.
     */
    private long frameTimeOffset;
    private int frameHeight;
    private int frameWidth;
    private int framesToLoad;

    public TimeLine(Context context) {
        super(context);
        setBitmap(context);
    }

    public TimeLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBitmap(context);
    }

    public TimeLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBitmap(context);
    }

    private void setBitmap(Context context) {
        bitmapLeft = BitmapFactory.decodeResource(context.getResources(), R.mipmap.scissors);
        bitmapRight = BitmapFactory.decodeResource(context.getResources(), R.mipmap.scissors_copy);
        bitmapHeight = Math.max(bitmapLeft.getHeight(), bitmapRight.getHeight());
        bitmapWidth = Math.max(bitmapLeft.getWidth(), bitmapRight.getWidth());
        // Computed while xLeft1 still holds its default 0, with integer halving of the height;
        // e.g. distance 10, icon 40x40 and margin 30 give 0+10+40+20+30 = 100 px.
        spacePress = xLeft1 + distance + bitmapWidth + bitmapHeight / 2 + marginPress;
    }

    public void setListener(VideoTimeLineListener listener) {
        this.listener = listener;
    }

    /**
     * Puts both handles back at the ends of the measured width; it doesn't recompute
     * totalLengthProgress or notify the listener.
     */
    public void reset() {
        xLeft1 = 0;
        xLeft2 = xLeft1 + distance;
        xRight1 = getMeasuredWidth() - distance;
        xRight2 = getMeasuredWidth();
        invalidate();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The left zone runs spacePress right from xLeft1, and the right zone runs spacePress
            // left from xRight2. Left is tested first, so it wins where the two zones overlap.
            if (x >= xLeft1 && x <= xLeft1 + spacePress && y >= 0 && y <= getMeasuredHeight()) {
                pressLeft = true;
                // E.g. xLeft1 0, spacePress 100 and a touch at 30 give dx 70; a later move to 50
                // sets xLeft1 to 50+70-100 = 20.
                dx = xLeft1 + spacePress - x;
            } else if (x >= xRight2 - spacePress && x <= xRight2 && y >= 0 && y <= getMeasuredHeight()) {
                pressRight = true;
                dx = xRight2 - x;
            }
            // ACTION_DOWN is consumed even outside both handles, so the view keeps receiving the
            // gesture.
            invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Ends any drag; later MOVE events then change nothing.
            pressLeft = pressRight = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (pressLeft) {
                xLeft1 = event.getX() + dx - spacePress;
                xLeft2 = xLeft1 + distance;
                // The handles must stay at least spacePress apart. When the handle is pushed past
                // that limit, it is clamped and the listener is told only the corrected time.
                if (xLeft2 > xRight2 - spacePress) {
                    xLeft2 = xRight2 - spacePress;
                    xLeft1 = xLeft2 - distance;
                    if (listener != null) {
                        listener.onLeftProgressChanged(getTime(true));
                    }
                    invalidate();
                    return false;
                }
                // The left handle can't go past the view's left edge.
                if (xLeft1 < 0) {
                    xLeft1 = 0;
                    xLeft2 = xLeft1 + distance;
                    if (listener != null) {
                        listener.onLeftProgressChanged(getTime(true));
                    }
                    invalidate();
                    return false;
                }
                if (listener != null) {
                    listener.onLeftProgressChanged(getTime(true));
                }
                invalidate();
            } else if (pressRight) {
                // Here dx is measured from xRight2, so no spacePress term is needed.
                xRight2 = event.getX() + dx;
                xRight1 = xRight2 - distance;
                // Mirrors the left clamp and keeps xRight2 at least spacePress beyond xLeft2.
                if (xRight2 - spacePress < xLeft2) {
                    xRight2 = spacePress + xLeft2;
                    xRight1 = xRight2 - distance;
                    if (listener != null) {
                        listener.onRightProgressChanged(getTime(false));
                    }
                    invalidate();
                    return false;
                }
                // The right handle can't go past the view's right edge.
                if (xRight2 > getMeasuredWidth()) {
                    xRight2 = getMeasuredWidth();
                    xRight1 = xRight2 - distance;
                    if (listener != null) {
                        listener.onRightProgressChanged(getTime(false));
                    }
                    invalidate();
                    return false;
                }
                if (listener != null) {
                    listener.onRightProgressChanged(getTime(false));
                }
                invalidate();
            }
            return true;
        }
        return false;
    }

    /**
     * Drops the previous video's retriever, frames and task first. After that, currentTask is null
     * and frames is empty, so the next onDraw starts loading.
     */
    public void setVideoPath(String videoPath) {
        destroy();
        mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration makes Long.parseLong throw, which lands in the catch below.
            videoLength = Long.parseLong(duration);
        } catch (Exception e) {
            // A video that can't be read has no length and no frames to load.
            videoLength = 0;
            destroy();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * Release runs under sync so it can't happen during a getFrameAtTime call. Cancelling the task
     * keeps its result out of frames and stops it from chaining further loads.
     */
    private void destroy() {
        synchronized (sync) {
            try {
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                    mediaMetadataRetriever = null;
                }
            } catch (Exception e) {
            }
        }
        for (Bitmap b : frames) {
            if (b != null) {
                b.recycle();
            }
        }
        frames.clear();
        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    /**
     * Only the call with frameStart 0 fixes the frame layout; later calls in the chain reuse those
     * values.
     */
    private void reloadFrames(int frameStart) {
        if (mediaMetadataRetriever == null) {
            return;
        }
        if (frameStart == 0) {
            frameHeight = getMeasuredHeight();
            // E.g. width 1000, distance 10 and height 100 give 980/100 = 9 frames, frameWidth
            // ceil(980/9) = 109, and a 90000 ms video gives a 10000 ms offset.
            framesToLoad = (getMeasuredWidth() - (int) (distance * 2)) / frameHeight;
            frameWidth = (int) Math.ceil((float) (getMeasuredWidth() - distance * 2) / framesToLoad);
            frameTimeOffset = videoLength / framesToLoad;
        }
        currentTask = new AsyncTask<Integer, Integer, Bitmap>() {
            private int frameNum = 0;

            @Override
            protected Bitmap doInBackground(Integer... params) {
                // Keeps the index so onPostExecute knows which frame comes next.
                frameNum = params[0];
                if (this.isCancelled()) {
                    return null;
                }

                Bitmap bitmap = null;
                try {
                    // The duration is in milliseconds and getFrameAtTime takes microseconds, hence
                    // the * 1000. CLOSEST_SYNC returns the nearest keyframe rather than the exact
                    // one.
                    // Fetched under destroy's lock, so the retriever isn't released mid-fetch.
                    Bitmap frame;
                    synchronized (sync) {
                        frame = mediaMetadataRetriever.getFrameAtTime(frameTimeOffset * frameNum * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    }
                    if (this.isCancelled()) {
                        return null;
                    }
                    if (frame != null) {
                        // E.g. a 1920x1080 frame into a 109x100 slot: scaleY 0.0926 beats scaleX
                        // 0.0568, giving 177x100 drawn at left -34, so the sides are cropped.
                        Bitmap b = Bitmap.createBitmap(frameWidth, frameHeight, frame.getConfig());
                        Canvas canvas = new Canvas(b);
                        float scaleX = (float) frameWidth / frame.getWidth();
                        float scaleY = frameHeight / (float) frame.getHeight();
                        // scale to cover the whole frame, then center it
                        float scale = scaleX > scaleY ? scaleX : scaleY;
                        int w = (int) (frame.getWidth() * scale);
                        int h = (int) (frame.getHeight() * scale);
                        int left = (frameWidth - w) / 2;
                        int top = (frameHeight - h) / 2;
                        Rect srcRect = new Rect(0, 0, frame.getWidth(), frame.getHeight());
                        Rect destRect = new Rect(left, top, left + w, top + h);
                        canvas.drawBitmap(frame, srcRect, destRect, null);
                        // Only the scaled copy is kept; the full-size frame is recycled at once.
                        frame.recycle();
                        bitmap = b;
                    }
                } catch (Exception e) {
                }
                // Null when the task was cancelled, no frame came back, or the fetch threw.
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (!isCancelled()) {
                    // A null result is still added, so each index keeps matching its slot at
                    // frameWidth * index; onDraw skips nulls.
                    frames.add(bitmap);
                    invalidate();
                    // Each finished frame starts the next, so frames 0 through framesToLoad - 1
                    // are fetched one at a time. This runs on the UI thread, which is the only
                    // place frames is changed.
                    if (frameNum < framesToLoad - 1) {
                        reloadFrames(frameNum + 1);
                    }
                }
            }
        };
        // Runs on the pool, but only one task is in flight at a time, because the next one starts
        // from onPostExecute.
        currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, frameStart);
    }

    protected void onDraw(Canvas canvas) {
        if (!firstTime) {
            xLeft1 = 0;
            xLeft2 = xLeft1 + distance;
            xRight1 = getMeasuredWidth() - distance;
            xRight2 = getMeasuredWidth();
            totalLengthProgress = getMeasuredWidth() - distance * 2;
            firstTime = true;
        }
        canvas.save();
        canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        //first time load
        if (frames.isEmpty() && currentTask == null) {
            reloadFrames(0);
        } else {
            // Thumbnails start at x = distance and step right by frameWidth; frames that have
            // loaded are drawn while later ones are still coming.
            for (int i = 0; i < frames.size(); i++) {
                Bitmap bitmap = frames.get(i);
                int offset = frameWidth * i;
                if (bitmap != null) {
                    float ld = distance + offset;
                    canvas.drawBitmap(bitmap, ld, 0, null);
                }
            }
        }

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#3FABFC"));

        Paint paint1 = new Paint();
        paint1.setColor(0x7f000000);
        // Half-transparent black dims the parts that lie outside the handles.
        canvas.drawRect(0, 0, xLeft1, getMeasuredHeight(), paint1);
        canvas.drawRect(xRight2, 0, getMeasuredWidth(), getMeasuredHeight(), paint1);

        canvas.drawRect(xLeft1, 0, xLeft2, getMeasuredHeight(), paint);
        // The left handle gets a tab near the top with a round end and the left icon. The right
        // handle mirrors it with a tab near the bottom reaching left.
        canvas.drawRect(xLeft2, 15, xLeft2 + bitmapWidth, bitmapHeight + 25, paint);
        canvas.drawCircle(xLeft2 + bitmapWidth, bitmapHeight / 2 + 20, bitmapHeight / 2 + 5, paint);
        canvas.drawBitmap(bitmapLeft, xLeft2 + 5, 20, paint);

        canvas.drawRect(xRight1, 0, xRight2, getMeasuredHeight(), paint);
        canvas.drawRect(xRight1 - bitmapWidth, getMeasuredHeight() - 20 - bitmapHeight - 5, xRight1, getMeasuredHeight() - 20 + 5, paint);
        canvas.drawCircle(xRight1 - bitmapWidth, getMeasuredHeight() - 15 - (bitmapHeight + 10) / 2, bitmapHeight / 2 + 5, paint);
        canvas.drawBitmap(bitmapRight, xRight1 - bitmapWidth - 5, getMeasuredHeight() - 20 - bitmapHeight, paint);
        canvas.restore();

    }

    /**
     * Gets the formatted time of the handle being dragged, on every move, including clamped ones.
     */
    public interface VideoTimeLineListener {
        void onLeftProgressChanged(String time);

        void onRightProgressChanged(String time);
    }

    /**
     * Uses each handle's inner edge less distance, as a fraction of totalLengthProgress, times
     * videoLength. E.g. xLeft2 500, span 980 and length 90000 give 490/980*90000 = 45000 ms.
     * Handles at the ends give 0 and videoLength.
     */
    private String getTime(boolean left) {
        if (left) {
            return CommonUtils.convert((long) (((xLeft2 - distance) / totalLengthProgress) * videoLength));
        } else {
            return CommonUtils.convert((long) (((xRight1 - distance) / totalLengthProgress) * videoLength));
        }
    }

}

/*
 * Feeds a grid of video cells from two lists it shares with its owner. listPath gives each cell's
 * thumbnail and the value sent to the click listener, and listTime gives the duration text at the
 * same index. The lists are held, not copied, so changes the owner makes show once it notifies the
 * adapter.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.allvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelraLin.FastSlowmotionVideo.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

public class VideoLocalAdapter extends RecyclerView.Adapter<VideoLocalAdapter.VideoLocalHolder> {

    Context context;
    ArrayList<String> listTime;
    ArrayList<String> listPath;
    private OnVideoLocalClick listener;

    public VideoLocalAdapter(Context context, ArrayList<String> listTime, ArrayList<String> listPath) {
        this.context = context;
        this.listTime = listTime;
        this.listPath = listPath;
    }

    public void setListener(OnVideoLocalClick listener) {
        this.listener = listener;
    }

    @Override
    public VideoLocalHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_allvideo_holder, parent, false);
        return new VideoLocalHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoLocalHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The thumbnail comes from the video file's own URI, loaded by the SimpleDraweeView.
        holder.mImage.setImageURI(Uri.fromFile(new File(listPath.get(position))));
        // A time list shorter than the path list leaves this cell's text as it was rather than
        // failing the bind.
        try {
            holder.mTime.setText(listTime.get(position));
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        // The listener captures the position of this bind, and it reports nothing when no listener
        // has been set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemVideoLocalClick(listPath.get(position));
                }
            }
        });
    }

    /**
     * Empties both lists but sends no change notice, so the grid updates only after the caller
     * notifies the adapter.
     */
    public void clear() {
        if (listPath != null) {
            listPath.clear();
        }
        if (listTime != null) {
            listTime.clear();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows listPath alone.
        return listPath == null ? 0 : listPath.size();
    }

    public interface OnVideoLocalClick {
        void onItemVideoLocalClick(String uriPath);
    }

    public class VideoLocalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_temp_video)
        SimpleDraweeView mImage;
        @BindView(R.id.time_video_local)
        TextView mTime;

        public VideoLocalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

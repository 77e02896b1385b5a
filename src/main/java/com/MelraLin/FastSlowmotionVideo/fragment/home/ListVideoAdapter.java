/*
 * Loads from the media store every existing video whose path contains SlowMotion/Slow or
 * SlowMotion/Trim, newest first, with its formatted length, and shows at most the first ten as
 * rows of thumbnail plus length. Paths and lengths sit in two parallel lists that each change
 * keeps index-aligned: add puts a new video at the front, delete removes one, and update replaces
 * one in place. Each of these posts the matching RecyclerView notifications for the ten-row
 * window, and add and delete report the new held count through OnVideoClick.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.home;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;
import com.MelraLin.FastSlowmotionVideo.util.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ListVideoAdapter extends RecyclerView.Adapter<ListVideoAdapter.ItemVideoList> implements Serializable {
    OnVideoClick listener;
    private Context context;
    /**
     * Lengths, index-aligned with listPath, so the two must always change together.
     */
    private ArrayList<String> listTime = new ArrayList<>();
    /**
     * Full list of matching paths, which can hold more than the ten rows shown.
     */
    private ArrayList<String> listPath = new ArrayList<>();

    public ListVideoAdapter(Context context) {
        this.context = context;
        // The lists are filled here, before any RecyclerView is attached.
        getAllVideoAppFolder();
    }

    /**
     * Returns this so the call can chain onto the constructor.
     */
    public ListVideoAdapter setListener(OnVideoClick listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public ItemVideoList onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_videolist, viewGroup, false);
        return new ItemVideoList(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVideoList videolist, int position) {
        // The click reads the position captured at bind time and first checks that the file still
        // exists, so a video removed outside the app shows a toast instead of opening.
        videolist.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File video = new File(listPath.get(position));

                if (!video.exists())
                    Toast.makeText(context, "This video not exist", Toast.LENGTH_SHORT).show();
                else {
                    if (listener != null)
                        listener.onClickVideo(listPath.get(position));
                }

            }
        });
        // The thumbnail is loaded from a file Uri built from the video path.
        videolist.mAvatarVideo.setImageURI(Uri.fromFile(new File(listPath.get(position))));
        videolist.mVideoLengthTv.setText(listTime.get(position));
    }

    @Override
    public int getItemCount() {
        // Caps the shown rows at ten; for example, 14 held videos give 10 rows and 4 give 4.
        return listPath.size() <= 10 ? listPath.size() : 10;
    }

    /**
     * index must be below the held count, or remove throws. With eleven held, deleting index 3
     * leaves ten, so the old eleventh is reported inserted at 9 and ten rows stay shown.
     */
    public void delete(int index) {
        listPath.remove(index);
        listTime.remove(index);
        notifyItemRemoved(index);
        // A held video past the tenth moves up into the last shown place.
        if (listPath.size() >= 10)
            notifyItemInserted(9);
        // Rebinds from index onward so the rows below the gap pick up their new positions for
        // their click listeners.
        notifyItemRangeChanged(index, listPath.size());
        // Reports the held count, not the capped row count, so HomeFragment sees 0 only when
        // nothing is left.
        if (listener != null)
            listener.onDeleteVideo(listPath.size());
    }

    /**
     * Replaces the entry at index with the file's path and a length read from the file. The
     * duration metadata is text in milliseconds, and a file without it makes parseLong throw.
     */
    public void update(int index, File file) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(file.getAbsolutePath());

        listPath.set(index, file.getAbsolutePath());
        listTime.set(index, CommonUtils.convert(Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyItemChanged(index);
    }

    /**
     * videoLength is stored as given, unlike the loader and update, which format the length
     * themselves.
     */
    public void add(String path, String videoLength) {
        // The new video is the newest, so it goes first; past ten, the last shown one drops out.
        listPath.add(0, path);
        listTime.add(0, videoLength);
        notifyItemInserted(0);
        // With ten held, adding makes eleven: the new video shows at 0, and the old tenth, now at
        // index 10, is reported removed so the row count stays ten.
        if (listPath.size() > 10)
            notifyItemRemoved(10);
        if (listener != null)
            listener.onAdd(listPath.size());
    }

    /**
     * Rebuilds both lists from scratch, so it can run again without duplicating entries.
     */
    private void getAllVideoAppFolder() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        listPath.clear();
        listTime.clear();
        String[] proj = {MediaStore.Video.Media.DATA};
        final Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Ordering by DATE_TAKEN descending puts the newest video at index 0, the same place add
        // inserts.
        final String orderBy = MediaStore.Video.Media.DATE_TAKEN;
        Cursor cursor = MainActivity.Companion.getInstance().getContentResolver().query(uri, proj, null, null, orderBy + " DESC");

        // A null cursor or an empty result leaves both lists empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                // Rows with a null or empty path, and files no longer on disk, are skipped.
                if (videoPath != null && !videoPath.equals("")) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        try {
                            // Only paths containing one of these two folder fragments count; every
                            // other video in the store is left out.
                            if (videoPath.contains("SlowMotion/Slow") || videoPath.contains("SlowMotion/Trim")) {
                                mediaMetadataRetriever.setDataSource(videoPath);
                                // The length is read first, so a video without one adds to
                                // neither list.
                                listTime.add(CommonUtils.convert(Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
                                listPath.add(videoPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyItemRangeInserted(0, listPath.size());
    }

    /**
     * Row holder for item_videolist; ButterKnife.bind fills its two views through the matching
     * binding class.
     */
    public class ItemVideoList extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_video_length)
        TextView mVideoLengthTv;
        @BindView(R.id.thumnail_video_imv)
        SimpleDraweeView mAvatarVideo;

        public ItemVideoList(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder with length, thumbnail, time, name, share and more views, whose fields are filled by
     * ButterKnife.bind in the constructor.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.length)
        TextView mLengthTv;
        @BindView(R.id.thumbnail_video)
        SimpleDraweeView avatar;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.name_vd)
        TextView name;
        @BindView(R.id.share_iv)
        ImageView shareIv;
        @BindView(R.id.icon_more)
        View more;

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks from the adapter: a tap on an existing file passes its path, and delete and add
     * each pass the held count afterwards.
     */
    public interface OnVideoClick {
        void onClickVideo(String path);

        void onDeleteVideo(int remain);

        void onAdd(int count);
    }
}

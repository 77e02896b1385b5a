/*
 * Lists the app's own videos: media store entries whose path contains SlowMotion/Slow or
 * SlowMotion/Trim, newest first. Each row shows a thumbnail, file name, last-modified date and
 * play length. The constructor runs the scan once and fills two parallel lists, listPath and
 * listTime, whose entries at the same index always describe the same video, so every change must
 * touch both. Row taps and the more icon go to a VideoClick listener set by the owner, and the
 * share icon goes to CommonUtils.shareVideo. delete and update each change one position and then
 * notify the RecyclerView.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.myvideo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.MyVideoHolder> {

    /**
     * Absolute path of each row; listTime at the same index holds that video's formatted length.
     */
    private ArrayList<String> listPath = new ArrayList<>();
    private ArrayList<String> listTime = new ArrayList<>();
    /**
     * Formats a file's last-modified time as day/month/four-digit year; the US locale keeps the
     * digits independent of the device language.
     */
    private SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private VideoClick listener;
    private Context context;

    public MyVideoAdapter(Context context) {
        this.context = context;
        // The scan runs synchronously here, so building the adapter waits on the media store query
        // and one metadata read per matching file.
        getAllVideoAppFolder();
        Log.d("MyVideoAdapter", "" + listPath.size());

    }

    public void setOnVideoClickListener(VideoClick listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyVideoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_myvideo, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyVideoHolder vd, final int position) {
        // The listeners below capture this position and file, so a click reports the values from
        // the last bind of this row.
        final File file = new File(listPath.get(position));
        vd.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is checked at click time because it can disappear after the scan; a
                // missing file only shows a toast and the listener is not called.
                if (!file.exists()) {
                    Toast.makeText(context, "This video not exist", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null)
                    listener.onClickVideo(listPath.get(position));
            }
        });

        vd.mLengthTv.setText(listTime.get(position));
        // The drawee loads the thumbnail straight from the file URI.
        vd.avatar.setImageURI(Uri.fromFile(file));

        vd.name.setText(file.getName());
        try {
            vd.time.setText(format.format(new Date(file.lastModified())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        vd.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onMoreClick(vd.more, file, position);
            }
        });

        vd.shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.shareVideo(context, Uri.fromFile(file));
            }
        });

    }

    @Override
    public int getItemCount() {
        return listPath.size();
    }

    /**
     * Removes the same index from both lists to keep them aligned, then reports the removal and
     * asks rows from index onward to rebind so they pick up their new positions.
     */
    public void delete(int index) {
        listPath.remove(index);
        listTime.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, listPath.size());
    }

    /**
     * Replaces the entry at index with the given file: reads its duration in milliseconds, formats
     * it with CommonUtils.convert, stores path and length, asks the media scanner to index the
     * file, then rebinds that row.
     */
    public void update(int index, File file) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(file.getAbsolutePath());
        listPath.set(index, file.getAbsolutePath());
        listTime.set(index, CommonUtils.convert(Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainActivity.Companion.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        notifyItemChanged(index);
    }

    /**
     * Queries external video storage for the data column, ordered by DATE_TAKEN descending, and
     * keeps only files that exist and sit under one of the two folder markers. One retriever
     * serves every file and is released at the end; any failure for one file is caught and skips
     * it.
     */
    private void getAllVideoAppFolder() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        listPath.clear();
        listTime.clear();
        // The Images DATA column has the same name as MediaColumns.DATA, which is read back below.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor;

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        cursor = MainActivity.Companion.getInstance().
                getContentResolver().
                query(uri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        // A null cursor or an empty result leaves both lists empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String currentPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (currentPath != null && !currentPath.equals("")) {
                    File file = new File(currentPath);
                    if (file.exists()) {
                        try {
                            // Only keep videos produced by the slow-motion and trim features
                            if (currentPath.contains("SlowMotion/Slow") || currentPath.contains("SlowMotion/Trim")) {
                                mmr.setDataSource(currentPath);
                                // The length is read first, so a video without one adds to
                                // neither list.
                                listTime.add(CommonUtils.convert(Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
                                listPath.add(currentPath);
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
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports every collected row as inserted from position 0.
        notifyItemRangeInserted(0, listPath.size());
    }

    public class MyVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumbnail_video)
        SimpleDraweeView avatar;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.name_vd)
        TextView name;
        @BindView(R.id.length)
        TextView mLengthTv;
        @BindView(R.id.icon_more)
        View more;

        @BindView(R.id.share_iv)
        ImageView shareIv;

        public MyVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * Callbacks for a row tap, with its path, and for the more icon, with that icon view, the file
     * and the bound position.
     */
    public interface VideoClick {
        void onClickVideo(String path);

        void onMoreClick(View view, File file, int index);
    }
}

/*
 * Supplies a RecyclerView with one cell per image file, each showing the file in a
 * SimpleDraweeView loaded from its file URI. setImageClickListener returns the adapter so that it
 * can be chained after the constructor, and a tap passes the file's absolute path to that
 * listener. The file array is kept as given, and its length sets the item count.
 */
package com.MelraLin.FastSlowmotionVideo.fragment.extractimage;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelraLin.FastSlowmotionVideo.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    private Context context;
    private File[] data;
    private OnImageClick click;

    public ImageAdapter(Context context, File[] data) {
        this.context = context;
        this.data = data;
    }

    public ImageAdapter setImageClickListener(OnImageClick click) {
        this.click = click;
        return this;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater
                .from(context).inflate(R.layout.item_image,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, final int position) {
        // position is final because the click listener captures it; the path is looked up only
        // when the tap happens.
        holder.thumb.setImageURI(Uri.fromFile(data[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Taps do nothing until a listener has been set.
              if (click != null) {
                  click.onClick(data[position].getAbsolutePath());
              }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public class ImageHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.image_photo)
        SimpleDraweeView thumb;

        public ImageHolder(View itemView) {
            super(itemView);
            // Fills thumb from the item view through the matching ImageHolder view binding.
            ButterKnife.bind(this,itemView);
        }
    }


    public interface OnImageClick {
        void onClick(String imagePath);
    }
}

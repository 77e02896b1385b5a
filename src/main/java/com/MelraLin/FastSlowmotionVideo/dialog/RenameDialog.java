/*
 * Lets the user rename one video file from a dialog prefilled with its current base name. On OK,
 * the file is moved to the same folder under the typed name plus ".mp4", the media scanner is told
 * about the new path, and the optional listener gets the adapter position and the new File. The
 * dialog closes after OK whatever the outcome.
 */
package com.MelraLin.FastSlowmotionVideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.activity.MainActivity;

import java.io.File;

public class RenameDialog extends Dialog {

    @BindView(R.id.rename_et)
    AppCompatEditText editText;
    private Context context;
    private File file;
    private String oldName;
    /**
     * Only passed back to the listener, so the caller can update the row it opened the dialog
     * from.
     */
    private int indexInAdapter;
    private OnRenameListener onRenameSuccess;

    public RenameDialog(@NonNull Context context, File file, int indexInAdapter) {
        super(context);
        this.context = context;
        this.file = file;
        this.indexInAdapter = indexInAdapter;
    }

    /**
     * Returns this so it can be chained after the constructor, before show().
     */
    public RenameDialog setOnRenameListener(OnRenameListener onRenameSuccess) {
        this.onRenameSuccess = onRenameSuccess;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rename_dialog);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The name must contain a dot, and everything before the last one is kept, so
        // "clip.final.mp4" prefills "clip.final".
        oldName = file.getName().substring(0, file.getName().lastIndexOf("."));
        editText.setText(oldName);
        editText.setSelection(oldName.length());
        editText.requestFocus();
    }

    @OnClick(R.id.ok_bt)
    public void rename() {
        // An unchanged name only shows a toast, and no file operation runs.
        if (editText.getText().toString().equals(oldName)) {
            Toast.makeText(context, "You didn't rename", Toast.LENGTH_SHORT).show();
        } else {
            // The extension is always .mp4 whatever the old one was: "a.mov" renamed to "b"
            // becomes "b.mp4".
            File toFile = new File(file.getParentFile().getAbsolutePath()
                    + "/" + editText.getText().toString() + ".mp4");
            // A video that already has the new name is kept: the rename fails instead of replacing
            // it.
            if (!toFile.exists() && file.renameTo(toFile)) {
                // The scan broadcast lets the media store index the file under its new path.
                MainActivity.Companion.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(toFile)));
                if (onRenameSuccess != null) {
                    onRenameSuccess.onSuccess(indexInAdapter, toFile);
                }
            } else {
                Toast.makeText(context, "Sorry, something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
        dismiss();
    }

    @OnClick(R.id.ca_bt)
    public void cancelRename() {
        dismiss();
    }

    public interface OnRenameListener {
        void onSuccess(int position, File newFile);
    }
}

package com.MelraLin.FastSlowmotionVideo.util;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

/**
 * Runs ffmpeg commands through the library's binary, which MainActivity loads at start.
 */
public class FFMpegTools {

    private final FFmpeg ffmpeg;

    private FFMpegTools(Context context) {
        ffmpeg = FFmpeg.getInstance(context);
    }

    public static FFMpegTools getInstance(Context context) {
        return new FFMpegTools(context);
    }

    /**
     * The command holds ffmpeg's arguments without the program name; one command runs at a time.
     */
    public void execute(String[] command, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        ffmpeg.execute(command, handler);
    }
}

package com.MelraLin.FastSlowmotionVideo.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Folders of the app under external storage, SlowMotion/..., made when missing.
 */
public class FileUtils {

    /**
     * Returns the path of SlowMotion/name, for example "Trim", "Slow" or "Image/01012020_101010".
     */
    public static String getAppFolder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), "SlowMotion/" + name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static String getAudioFolder() {
        return getAppFolder("Audio");
    }

    public static String getAppImageFolder(String sub) {
        return getAppFolder("Image/" + sub);
    }

    /**
     * Reads the whole file; a file that can't be read gives an empty array.
     */
    public static byte[] fileToBytes(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
            input.readFully(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
        return bytes;
    }
}

package com.MelraLin.FastSlowmotionVideo.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.MelraLin.FastSlowmotionVideo.NotifycationPurchase;
import com.MelraLin.FastSlowmotionVideo.R;
import com.MelraLin.FastSlowmotionVideo.fragment.home.HomeFragment;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

/**
 * The one activity: shows the home screen and stacks every other screen over the one below it.
 */
public class MainActivity extends AppCompatActivity {

    private static final int STORAGE_REQUEST = 1;
    private static MainActivity instance;

    public static class Companion {
        public static MainActivity getInstance() {
            return instance;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        loadFFmpeg();
        scheduleUpsell();
        // Home reads MediaStore as soon as it shows, so storage access comes first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showHome();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST) {
            showHome();
        } else {
            // Home asks for the camera through this activity, so the answer is handed back to it.
            HomeFragment.getsInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showHome() {
        getSupportFragmentManager().beginTransaction().add(R.id.container, HomeFragment.getsInstance()).commit();
    }

    /**
     * Hides the current screen and adds this one over it on the back stack, so Back shows the
     * hidden one again with its view still alive.
     */
    public void pushFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction()
                .hide(manager.findFragmentById(R.id.container))
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void pushMediaFragment(Fragment fragment) {
        pushFragment(fragment);
    }

    private void loadFFmpeg() {
        try {
            FFmpeg.getInstance(this).loadBinary(new LoadBinaryResponseHandler());
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends NotifycationPurchase once a day, starting a day from now.
     */
    private void scheduleUpsell() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, NotifycationPurchase.class), 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}

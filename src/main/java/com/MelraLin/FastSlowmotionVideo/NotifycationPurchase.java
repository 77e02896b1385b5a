/*
 * Posts a high-priority notification offering a free trial, but only when the "is_ads" flag in the
 * "SLOMOTION_VIDEO" preferences is not 1. Tapping it opens InAppActivity through a PendingIntent
 * and dismisses the notification.
 */
package com.MelraLin.FastSlowmotionVideo;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.MelraLin.FastSlowmotionVideo.activity.InAppActivity;

public class NotifycationPurchase extends BroadcastReceiver {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreferences = context.getSharedPreferences("SLOMOTION_VIDEO", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A missing key reads as 0, so a fresh install counts as not yet purchased and gets the
        // notification.
        boolean is_ads = sharedPreferences.getInt("is_ads", 0) == 1;
        if (!is_ads) {
            Intent intentTmp = new Intent(context, InAppActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's
            // context, not from an activity.
            intentTmp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(context, 0, intentTmp, 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"111")
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle("Free 3 days trial")
                    .setContentText("Remove ads and professional edition now")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(new long[]{1000, 1000})
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // A fixed ID means a later broadcast replaces the shown notification rather than
            // stacking a second one.
            int notificationID = 111;
            notificationManager.notify(notificationID, builder.build());
        }

    }
}

/*
 * Checks the ad-removal upsell against the SLOMOTION_VIDEO preferences, whose is_ads key is 1 once
 * ads are removed. A fired alarm must post a notification that opens InAppActivity before is_ads
 * is set, and none after. Buying goes through BillingClient's static paid flag: unpaid leaves
 * is_ads at 0, while paid sets it to 1 and leaves the home banner frame empty.
 */
package com.MelraLin.FastSlowmotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelraLin.FastSlowmotionVideo.activity.InAppActivity;
import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UpsellTest extends AppHost {

    @Test
    public void scheduledNotificationOffersRemovingAdsUntilTheyAreRemoved() throws Exception {
        start();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Fires the next scheduled alarm at once rather than waiting for it; the test relies on
        // start() having scheduled one.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        // The alarm's work runs on the main looper, so the looper is idled before any notification
        // is read.
        shadowOf(activity.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(InAppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // cancelAll makes the zero count below reflect only the second firing, and commit writes
        // synchronously, so that firing already sees is_ads 1.
        notifications.cancelAll();
        preferences().edit().putInt("is_ads", 1).commit();
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void unpaidPurchaseLeavesTheAdsOn() {
        InAppActivity purchase = Robolectric.setupActivity(InAppActivity.class);
        purchase.findViewById(R.id.buy_bt).performClick();
        assertTrue(((TextView) purchase.findViewById(R.id.status_tv)).getText().toString().contains("not paid"));
        assertEquals(0, preferences().getInt("is_ads", 0));
    }

    @Test
    public void paidPurchaseRemovesTheHomeBanner() throws Exception {
        // The flag is static and would leak into later tests, so finally resets it even if setup
        // or the click throws.
        BillingClient.setPaidForTest(true);
        try {
            InAppActivity purchase = Robolectric.setupActivity(InAppActivity.class);
            purchase.findViewById(R.id.buy_bt).performClick();
        } finally {
            BillingClient.setPaidForTest(false);
        }
        assertEquals(1, preferences().getInt("is_ads", 0));
        start();
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.frame_ads_main)).getChildCount());
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SLOMOTION_VIDEO", Context.MODE_PRIVATE);
    }
}

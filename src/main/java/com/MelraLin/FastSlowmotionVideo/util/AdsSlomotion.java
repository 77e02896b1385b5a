package com.MelraLin.FastSlowmotionVideo.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner and interstitial ads of the screens.
 */
public class AdsSlomotion {

    public static class Companion {

        /**
         * Puts a banner into the frame and returns it, so the screen can destroy it with its view.
         */
        public static AdView loadBannerAds(Activity activity, FrameLayout frame, String unitId) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(unitId);
            frame.removeAllViews();
            frame.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            return adView;
        }

        /**
         * Shows the interstitial as soon as it has loaded.
         */
        public static void showAdmobInterstitialAd(Activity activity, String unitId) {
            final InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(unitId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}

/*
 * Stand-in for Google Mobile Ads (not served here): no network and no real ads; it shows a plain
 * placeholder where the ad would be. Only the members that the app calls.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

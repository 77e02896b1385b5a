/*
 * Stand-in for Google Mobile Ads (not served here): no network and no real ads; it shows a plain
 * placeholder where the ad would be. Only the members that the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

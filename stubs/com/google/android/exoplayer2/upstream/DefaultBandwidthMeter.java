/*
 * Stand-in for ExoPlayer 2 (not served here): the player hands on to android.media.MediaPlayer and
 * draws no picture of its own. Only the members that the app calls.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}

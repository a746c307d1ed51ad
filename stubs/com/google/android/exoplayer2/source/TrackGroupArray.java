// Stand-in for ExoPlayer 2.8's TrackGroupArray (only used as a listener parameter type by the app).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}

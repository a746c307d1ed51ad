// Stand-in for ExoPlayer 2.8's DefaultAnalyticsListener: an AnalyticsListener whose callbacks do nothing until overridden.
package com.google.android.exoplayer2.analytics;

public abstract class DefaultAnalyticsListener implements AnalyticsListener {

    @Override
    public void onAudioSessionId(EventTime eventTime, int audioSessionId) {
    }
}

// Stand-in for ExoPlayer 2.8's AnalyticsListener: the app listens for the audio session id only.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {

    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    void onAudioSessionId(EventTime eventTime, int audioSessionId);
}

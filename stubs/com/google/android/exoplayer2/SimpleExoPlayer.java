// Stand-in for ExoPlayer 2.8's SimpleExoPlayer. Audio output is a device and is not rebuilt here: the player
// opens the prepared source's DataSource and reads the stream on a background thread (taking in the bytes as a
// playing player would, pausing the reads while playWhenReady is false), and reports BUFFERING, READY, ENDED and
// load errors to its listeners on the main looper, from what the stream really does. When the first bytes arrive
// it reports its audio session id, as the audio renderer of a real player does.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
    private final TrackSelector trackSelector;
    private final int audioSessionId;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private float volume = 1f;
    private Loader loader;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.audioSessionId = audioManager.generateAudioSessionId();
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    /** Drops the current source and starts loading the given one. */
    public synchronized void prepare(MediaSource mediaSource) {
        if (loader != null) loader.canceled = true;
        notifyAll();
        loader = new Loader(mediaSource);
        setState(loader, STATE_BUFFERING);
        loader.start();
    }

    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        notifyAll();
        postStateChanged(playWhenReady, playbackState);
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public synchronized int getPlaybackState() {
        return playbackState;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    private synchronized void setState(Loader from, int state) {
        if (from != loader || playbackState == state) return;
        playbackState = state;
        postStateChanged(playWhenReady, state);
    }

    private void postStateChanged(final boolean playWhenReady, final int state) {
        mainHandler.post(() -> {
            for (Player.EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
        });
    }

    private synchronized void fail(Loader from, ExoPlaybackException error) {
        if (from != loader) return;
        loader = null;
        playbackState = STATE_IDLE;
        final boolean playWhenReady = this.playWhenReady;
        mainHandler.post(() -> {
            for (Player.EventListener listener : listeners) listener.onPlayerError(error);
            for (Player.EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, STATE_IDLE);
        });
    }

    private void reportAudioSession() {
        final AnalyticsListener.EventTime eventTime = new AnalyticsListener.EventTime(SystemClock.elapsedRealtime());
        mainHandler.post(() -> {
            for (AnalyticsListener listener : analyticsListeners) listener.onAudioSessionId(eventTime, audioSessionId);
        });
    }

    /** Reads one prepared source until it ends, fails or is replaced. */
    private final class Loader extends Thread {

        private final MediaSource mediaSource;
        volatile boolean canceled;

        Loader(MediaSource mediaSource) {
            super("SimpleExoPlayer:Loader");
            setDaemon(true);
            this.mediaSource = mediaSource;
        }

        @Override
        public void run() {
            DataSource dataSource = mediaSource.getDataSourceFactory().createDataSource();
            byte[] buffer = new byte[4096];
            boolean ready = false;
            try {
                dataSource.open(new DataSpec(mediaSource.getUri()));
                while (!canceled) {
                    if (ready) {
                        synchronized (SimpleExoPlayer.this) {
                            while (!playWhenReady && !canceled) SimpleExoPlayer.this.wait();
                        }
                        if (canceled) break;
                    }
                    if (dataSource.read(buffer, 0, buffer.length) == -1) {
                        setState(this, STATE_ENDED);
                        break;
                    }
                    if (!ready) {
                        ready = true;
                        reportAudioSession();
                        setState(this, STATE_READY);
                    }
                }
            } catch (IOException e) {
                fail(this, ExoPlaybackException.createForSource(e));
            } catch (RuntimeException e) {
                fail(this, ExoPlaybackException.createForUnexpected(e));
            } catch (InterruptedException e) {
                // the player's thread was stopped
            } finally {
                try {
                    dataSource.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

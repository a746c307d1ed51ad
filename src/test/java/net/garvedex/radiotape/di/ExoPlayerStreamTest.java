package net.garvedex.radiotape.di;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import net.garvedex.radiotape.App;
import net.garvedex.radiotape.AppRun;
import net.garvedex.radiotape.TestKodein;
import net.garvedex.radiotape.data.pipeline.player_actions.IcyData;
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor;
import net.garvedex.radiotape.stub.StreamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The player's stream rules, on the data sources and player the app's container builds. */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerStreamTest {

    private final StreamServer server = new StreamServer(0, 1000);
    private App app;

    @Before
    public void setUp() throws IOException {
        server.start();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void icySourceStripsMetadataAndReportsTitleChanges() throws Exception {
        ConflatedBroadcastChannel<IcyData> titles = TestKodein.instance(app, PlayerActionsInteractor.class).subscribeToIcyHeaderChange();
        DataSource source = TestKodein.instance(app, DefaultDataSourceFactory.class).createDataSource();
        source.open(new DataSpec(Uri.parse("http://localhost:" + server.getPort() + "/jazz-low")));
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        List<String> seen = new ArrayList<>();
        byte[] buffer = new byte[4096];
        long end = System.currentTimeMillis() + 10000;
        while (seen.size() < 2 && System.currentTimeMillis() < end) {
            audio.write(buffer, 0, source.read(buffer, 0, buffer.length));
            IcyData title = titles.getValueOrNull();
            if (title != null && !seen.contains(title.getStreamTitle())) seen.add(title.getStreamTitle());
        }
        source.close();

        assertEquals(2, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("jazz-low - track "));
        assertNotEquals(seen.get(0), seen.get(1));
        // 64 kbit/s frames are 208 bytes: each one starts where the last ended, with no metadata between.
        byte[] bytes = audio.toByteArray();
        assertTrue(bytes.length > 2 * StreamServer.METAINT);
        for (int i = 0; i < bytes.length; i++) {
            int expected = i % 208 == 0 ? 0xFF : i % 208 == 1 ? 0xFB : i % 208 == 2 ? 0x50 : i % 208 == 3 ? 0xC0 : 0;
            assertEquals("byte " + i, expected, bytes[i] & 0xFF);
        }
    }

    @Test
    public void playerBuffersThenIsReadyForALiveStationAndFailsForADeadPort() throws Exception {
        SimpleExoPlayer player = TestKodein.instance(app, SimpleExoPlayer.class);
        ExtractorMediaSource.Factory sources = TestKodein.instance(app, ExtractorMediaSource.Factory.class);
        Events events = new Events();
        player.addListener(events);

        player.prepare(sources.createMediaSource(Uri.parse("http://localhost:" + server.getPort() + "/rock")));
        player.setPlayWhenReady(true);
        for (long end = System.currentTimeMillis() + 10000; !events.states.contains(Player.STATE_READY) && System.currentTimeMillis() < end; ) AppRun.idle(20);
        assertEquals(Arrays.asList(Player.STATE_BUFFERING, Player.STATE_READY), events.states);
        assertEquals(Collections.singletonList("/rock"), server.requestedPaths());

        int deadPort;
        try (ServerSocket unused = new ServerSocket(0)) {
            deadPort = unused.getLocalPort();
        }
        player.prepare(sources.createMediaSource(Uri.parse("http://localhost:" + deadPort + "/silent")));
        for (long end = System.currentTimeMillis() + 10000; events.error == null && System.currentTimeMillis() < end; ) AppRun.idle(20);
        assertNotNull(events.error);
        assertEquals(Arrays.asList(Player.STATE_BUFFERING, Player.STATE_READY, Player.STATE_BUFFERING, Player.STATE_IDLE), events.states);
    }

    /** Records each new playback state and the last error. */
    private static final class Events implements Player.EventListener {
        final List<Integer> states = new ArrayList<>();
        ExoPlaybackException error;

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (states.isEmpty() || states.get(states.size() - 1) != playbackState) states.add(playbackState);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            this.error = error;
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onSeekProcessed() {
        }
    }
}

/*
 * Builds a Robolectric main screen whose first station is playing from a local stream server, for
 * the cabinet tests to drive. The constructor launches the app and polls off the main thread until
 * the seeded stations appear. It points the first station at the test server, then builds the
 * bound PlayerService and MainActivity and starts the service with the intent the activity sent.
 * It then sends Play and waits until ExoPlayer is ready and playing. Tests read the activity, its
 * binding, the station and the player through the fields, and may change the station's stream
 * afterwards.
 */
package net.garvedex.radiotape.presentation.cabinet;

import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import net.garvedex.radiotape.App;
import net.garvedex.radiotape.AppRun;
import net.garvedex.radiotape.TestKodein;
import net.garvedex.radiotape.data.db.model.RadioStationDB;
import net.garvedex.radiotape.data.pipeline.player_actions.Play;
import net.garvedex.radiotape.databinding.ActivityMainBinding;
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor;
import net.garvedex.radiotape.domain.stations.StationsInteractor;
import net.garvedex.radiotape.presentation.service.PlayerService;
import net.garvedex.radiotape.stub.StreamServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.net.URI;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after the first launch, its PlayerService playing the first station from a local stream server. */
final class PlayingMainScreen {
    final MainActivity activity;
    final ActivityMainBinding main;
    /**
     * The first seeded station, with its stream already pointing at the test server; tests may set
     * another stream on this same object.
     */
    final RadioStationDB station;
    final SimpleExoPlayer player;

    PlayingMainScreen(App app, StreamServer server) throws Exception {
        AppRun.startApp(); // the first launch seeds the stations
        StationsInteractor stations = TestKodein.instance(app, StationsInteractor.class);
        // Room refuses the main thread
        assertTrue(AppRun.waitFor(() -> !CompletableFuture.supplyAsync(stations::getAllStations).get().isEmpty()));
        station = CompletableFuture.supplyAsync(stations::getAllStations).get().get(0);
        // Keeps the station's own path and swaps only scheme, host and port, so a stream ending in
        // "/live" is fetched as "/live" from localhost on the server's port.
        station.setStream("http://localhost:" + server.getPort() + URI.create(station.getStream()).getPath());
        player = TestKodein.instance(app, SimpleExoPlayer.class);
        // MainActivity with its PlayerService bound and started, as Android runs them.
        ServiceController<PlayerService> service = AppRun.bindableService(PlayerService.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The binding that setContentView made hangs on the first child of the content frame, so
        // it is read back from there.
        main = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The activity's start request sits in the shadow's started-service queue; delivering it
        // here runs onStartCommand as Android would after binding.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        TestKodein.instance(app, PlayerActionsInteractor.class).sendPlayPause(new Play(station));
        // READY alone could still be paused, so both conditions are polled before any test runs.
        assertTrue(AppRun.waitFor(() -> player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()));
    }
}

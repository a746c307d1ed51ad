/*
 * Tests PlayerService as the app runs it. A local StreamServer serves the seeded stations'
 * streams, and MainActivity binds to and starts the service. Tests send play, pause, quality and
 * state actions through PlayerActionsInteractor, then watch the shared SimpleExoPlayer, the paths
 * the server was asked for, the posted notification and the player screen. Two shadows take the
 * media session's place: SessionService keeps the last metadata and callback in static fields, and
 * SessionServiceController reads that metadata and forwards media buttons to the callback. setUp
 * starts the server before the app; tearDown destroys the service and stops the server.
 */
package net.garvedex.radiotape.presentation.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;
import android.view.KeyEvent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import android.arch.lifecycle.ViewModelProviders;

import net.garvedex.radiotape.App;
import net.garvedex.radiotape.ConstantsKt;
import net.garvedex.radiotape.AppRun;
import net.garvedex.radiotape.R;
import net.garvedex.radiotape.TestKodein;
import net.garvedex.radiotape.data.db.RadioDatabase;
import net.garvedex.radiotape.data.db.model.RadioStationDB;
import net.garvedex.radiotape.data.pipeline.player_actions.ChangeQuality;
import net.garvedex.radiotape.data.pipeline.player_actions.Loading;
import net.garvedex.radiotape.data.pipeline.player_actions.Pause;
import net.garvedex.radiotape.data.pipeline.player_actions.Play;
import net.garvedex.radiotape.data.pipeline.player_actions.Quality;
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor;
import net.garvedex.radiotape.domain.settings.SettingsInteractor;
import net.garvedex.radiotape.domain.stations.StationsInteractor;
import net.garvedex.radiotape.presentation.cabinet.MainActivity;
import net.garvedex.radiotape.presentation.cabinet.MainRouter;
import net.garvedex.radiotape.presentation.cabinet.radioplayer.RadioPlayerFragment;
import net.garvedex.radiotape.presentation.cabinet.radioplayer.RadioPlayerViewModel;
import net.garvedex.radiotape.stub.StreamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PlayerService as MainActivity starts it, playing the seeded stations from the local stream server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayerServiceTest.SessionService.class, PlayerServiceTest.SessionServiceController.class})
public class PlayerServiceTest {
    /**
     * Robolectric has no media session service: these two play its part for the one session here, handing the
     * session's metadata to its controllers and the controllers' media-button events to the session's callback.
     */
    @Implements(MediaSession.class)
    public static class SessionService extends ShadowMediaSession {
        /**
         * Static so that controller shadows can reach them; values from one test stay until the
         * next session overwrites them.
         */
        static MediaMetadata metadata;
        static MediaSession.Callback callback;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            SessionService.metadata = metadata;
        }

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            // The handler is not kept, so forwarded media buttons reach the callback on the
            // caller's thread.
            SessionService.callback = callback;
        }
    }

    @Implements(MediaController.class)
    public static class SessionServiceController extends ShadowMediaController {
        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            // Every controller sees the last metadata the session set, or null if none has been
            // set yet.
            return SessionService.metadata;
        }

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent event) {
            // Wraps the key event in an ACTION_MEDIA_BUTTON intent, the form the session
            // callback's onMediaButtonEvent takes.
            return SessionService.callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event));
        }
    }

    private final App app = (App) RuntimeEnvironment.getApplication();
    private StreamServer server;
    private RadioStationDB station;
    private PlayerActionsInteractor actions;
    private SimpleExoPlayer player;
    private ServiceController<PlayerService> service;

    @Before
    public void setUp() throws Exception {
        server = new StreamServer(StreamServer.DEFAULT_PORT, 1500);
        // Started before the app, so streams can be served from the first play.
        server.start();
        AppRun.startApp(); // the first launch seeds the stations
        RadioDatabase db = TestKodein.instance(app, RadioDatabase.class);
        List<RadioStationDB> stations = new ArrayList<>();
        // Polls on a new thread each time until the station table returns rows; addAll returns
        // false while the list it adds is empty, which keeps the wait going.
        assertTrue(AppRun.waitFor(() -> stations.addAll(Executors.newSingleThreadExecutor().submit(() -> db.radioStationDao().getAll()).get())));
        station = stations.get(0);
        actions = TestKodein.instance(app, PlayerActionsInteractor.class);
        // The player comes from the app's test container and is read for playback state.
        player = TestKodein.instance(app, SimpleExoPlayer.class);
    }

    @After
    public void tearDown() throws Exception {
        // Null when a test failed before startMain ran.
        if (service != null) service.destroy();
        server.stop();
        AppRun.idle(200); // lets the player see its stream end before the next test
    }

    /** The service the way the app runs it: MainActivity binds its media browser to it and starts it. */
    private MainActivity startMain() {
        service = AppRun.bindableService(PlayerService.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's request to start the service is read from the shadow application and
        // checked to target PlayerService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        shadowOf(app).clearStartedServices(); // the media browser's bind
        // The recorded intent is delivered to the bound service as start id 1; press later
        // delivers its starts with id 2.
        service.withIntent(started).startCommand(0, 1);
        return activity;
    }

    private boolean playing() {
        // Playing needs both conditions: for example, buffering with play-when-ready set does not
        // count.
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    private void play() throws Exception {
        actions.sendPlayPause(new Play(station));
        assertTrue(AppRun.waitFor(this::playing));
    }

    private String path() {
        // Only the path part of the stream URL is kept, because that is what the server records
        // per request.
        return URI.create(station.getStream()).getPath();
    }

    @Test
    public void playOpensTheStationsStreamAndPlaysIt() throws Exception {
        startMain();
        play();
        assertTrue(server.requestedPaths().contains(path()));
    }

    @Test
    public void pausePausesIt() throws Exception {
        startMain();
        play();
        actions.sendPlayPause(new Pause(station));
        assertTrue(AppRun.waitFor(() -> !player.getPlayWhenReady()));
    }

    @Test
    public void bufferingShowsLoadingAndADeadStreamShowsTheErrorToast() throws Exception {
        MainActivity activity = startMain();
        // Port 0 picks a free port, and the socket never accepts or writes, so the player stays
        // buffering.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("localhost")); // connects, never answers
        station.setStream("http://localhost:" + silent.getLocalPort() + "/silent");
        TestKodein.instance(activity, MainRouter.class).navigateToRadioPlayer();
        actions.sendPlayPause(new Play(station));
        assertTrue(AppRun.waitFor(() -> activity.findViewById(R.id.tvLoading) != null
                && activity.findViewById(R.id.tvLoading).getVisibility() == View.VISIBLE));

        // Closing the socket ends the connection, which should bring the error toast and hide the
        // loading label.
        silent.close();
        assertTrue(AppRun.waitFor(() -> activity.getString(R.string.error_playing).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, activity.findViewById(R.id.tvLoading).getVisibility());
    }

    @Test
    public void theStreamTitleReachesThePlayerScreenAndTheNotificationWhoseButtonsWork() throws Exception {
        MainActivity activity = startMain();
        TestKodein.instance(activity, MainRouter.class).navigateToRadioPlayer();
        play();
        // Expected title prefix: the path without its leading slash, then " - track ".
        String name = path().substring(1) + " - track ";
        assertTrue(AppRun.waitFor(() -> ((TextView) activity.findViewById(R.id.tvSongName)).getText().toString().startsWith(name)));
        String first = ((TextView) activity.findViewById(R.id.tvSongName)).getText().toString();
        // The notification first shows the same title as the screen; both must then move on to a
        // later track.
        assertTrue(AppRun.waitFor(() -> first.equals(notificationText())));
        assertTrue(AppRun.waitFor(() -> !first.equals(((TextView) activity.findViewById(R.id.tvSongName)).getText().toString())));
        assertTrue(AppRun.waitFor(() -> !first.equals(notificationText()) && notificationText().startsWith(name)));

        // The notification is fetched again for each press, since its buttons change between Pause
        // and Play.
        press(notification(), "Pause");
        assertTrue(AppRun.waitFor(() -> !player.getPlayWhenReady()));
        press(notification(), "Play");
        assertTrue(AppRun.waitFor(this::playing));
        press(notification(), "Next");
        // Next is seen as a request for a path that does not start with this station's path.
        assertTrue(AppRun.waitFor(() -> server.requestedPaths().stream().anyMatch(p -> !p.startsWith(path()))));
    }

    private Notification notification() {
        // Notification id 1 from the app's notification manager; null while none has been posted.
        return shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1);
    }

    private String notificationText() {
        Notification notification = notification();
        CharSequence text = notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        // Returns an empty string when the notification or its text is missing, so the comparisons
        // above never get null.
        return text == null ? "" : text.toString();
    }

    /** A notification button: its media-button broadcast, then the start of the service that it asks for. */
    private void press(Notification notification, String title) throws Exception {
        for (Notification.Action action : notification.actions) {
            // Sends every action whose title matches; none is sent when no title matches.
            if (title.contentEquals(action.title)) action.actionIntent.send();
        }
        AppRun.idle(50);
        // The pending intent's broadcast leads to a service start, which Robolectric records but
        // does not run, so it is delivered by hand.
        Intent next = shadowOf(app).getNextStartedService();
        service.withIntent(next).startCommand(0, 2);
    }

    @Test
    public void choosingAQualityStoresItAndReopensTheStreamWithItsPostfix() throws Exception {
        startMain();
        // The host that serves qualities: the test run's hosts file (pom.xml) names the local server for it.
        station.setStream("http://" + ConstantsKt.PC_RADIO_STREAM + ":" + server.getPort() + path());
        play();
        actions.sendQualityChange(new ChangeQuality(Quality.LOW));
        // LOW reopens the same path with "-low" appended, on the host the constant names.
        assertTrue(AppRun.waitFor(() -> server.requestedPaths().contains(path() + "-low")));
        // The chosen quality is also persisted in settings.
        assertEquals(Quality.LOW, TestKodein.instance(app, SettingsInteractor.class).getQuality());
    }

    @Test
    public void aQualityChangeReopensAnotherHostsStreamWithoutAPostfix() throws Exception {
        startMain();
        play();
        actions.sendQualityChange(new ChangeQuality(Quality.LOW));
        // The same path is requested twice, once for play and once for the reopen, with no
        // postfix.
        assertTrue(AppRun.waitFor(() -> Collections.frequency(server.requestedPaths(), path()) == 2));
        assertTrue(AppRun.waitFor(this::playing));
        assertFalse(server.requestedPaths().contains(path() + "-low"));
    }

    @Test
    public void aLogoThatFailsToLoadStillLeavesThePlayingAndPausedNotifications() throws Exception {
        startMain();
        // The logo points at an asset that does not exist, so loading it fails.
        station.setLogo("file:///android_asset/no_such_logo.png");
        play();
        // The playing notification still appears with a Pause button, and after pausing, one with
        // Play.
        assertTrue(AppRun.waitFor(() -> notification() != null && hasAction(notification(), "Pause")));
        actions.sendPlayPause(new Pause(station));
        assertTrue(AppRun.waitFor(() -> notification() != null && hasAction(notification(), "Play")));
    }

    private static boolean hasAction(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            if (title.contentEquals(action.title)) return true;
        }
        return false;
    }

    @Test
    public void thePlayerScreenKeepsUpdatingWhenItsViewBindsAgain() throws Exception {
        MainActivity activity = startMain();
        TestKodein.instance(activity, MainRouter.class).navigateToRadioPlayer();
        play();
        TextView song = activity.findViewById(R.id.tvSongName);
        assertTrue(AppRun.waitFor(() -> song.getText().length() > 0));
        // A view recreated after a configuration change unbinds from the view model and binds the new view to it.
        RadioPlayerViewModel model = ViewModelProviders.of(activity.getSupportFragmentManager()
                .findFragmentByTag(RadioPlayerFragment.class.getSimpleName())).get(RadioPlayerViewModel.class);
        // Unbinding then binding again reproduces what a recreated view does to the same view
        // model.
        model.unbound();
        model.bound();
        String before = song.getText().toString();
        // The song name in the view model keeps changing after the rebind.
        assertTrue(AppRun.waitFor(() -> !before.equals(model.getSongNameText().get())));
        View loading = activity.findViewById(R.id.tvLoading);
        assertTrue(AppRun.waitFor(() -> loading.getVisibility() == View.GONE));
        // A Loading state sent directly must show the loading label again, so the rebound view
        // still gets state updates.
        actions.sendStationState(new Loading(station));
        assertTrue(AppRun.waitFor(() -> loading.getVisibility() == View.VISIBLE));
    }

    @Test
    public void headsetUnplugPauses() throws Exception {
        startMain();
        play();
        // The broadcast the system sends when audio output is about to switch to the speaker, as
        // on headset unplug.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(AppRun.waitFor(() -> !player.getPlayWhenReady()));
    }

    @Test
    public void theLastPlayedStationIsRemembered() throws Exception {
        startMain();
        play();
        StationsInteractor stations = TestKodein.instance(app, StationsInteractor.class);
        // The last played station is read off the main thread and compared by id.
        assertEquals(station.getId(), Executors.newSingleThreadExecutor().submit(() -> stations.getLastPlayedStation().getId()).get().longValue());
    }

    @Test
    public void aCallPausesAndItsEndResumes() throws Exception {
        startMain();
        play();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing is expected to pause playback; going idle again resumes it.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(AppRun.waitFor(() -> !player.getPlayWhenReady()));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(AppRun.waitFor(this::playing));
    }
}

/*
 * Drives the equalizer panel through the real MainActivity and PlayerService, with
 * EqualizerEngineShadow standing in for the device equalizer. setUp starts a stream server on a
 * free port, launches the app, loads the first seeded station on a worker thread and moves its
 * stream to that port. startPlaying builds the service and the activity, plays the station, drags
 * the panel's handle open and waits for the band rows. Helpers read the Equalizer the app holds by
 * reflection, and the tests go through the panel's views: labels and presets, moving a band, the
 * preset arrows, the switch, volume, reset, and the settings read back after a restart.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import net.garvedex.radiotape.App;
import net.garvedex.radiotape.AppRun;
import net.garvedex.radiotape.R;
import net.garvedex.radiotape.TestKodein;
import net.garvedex.radiotape.data.db.RadioDatabase;
import net.garvedex.radiotape.data.db.model.RadioStationDB;
import net.garvedex.radiotape.data.pipeline.player_actions.Play;
import net.garvedex.radiotape.databinding.FragmentEqualizerBinding;
import net.garvedex.radiotape.databinding.ItemBandBinding;
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor;
import net.garvedex.radiotape.presentation.cabinet.MainActivity;
import net.garvedex.radiotape.presentation.service.PlayerService;
import net.garvedex.radiotape.stub.StreamServer;
import net.garvedex.radiotape.utils.AppEqualizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerEngineShadow.PRESETS;
import static net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerEngineShadow.PRESET_LEVELS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The equalizer panel of the main screen while a station plays, on a device equalizer with 5 bands and 3 presets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerEngineShadow.class)
public class EqualizerPanelTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private StreamServer server;
    private ActivityController<MainActivity> activity;
    private ServiceController<PlayerService> service;
    private FragmentEqualizerBinding panel;
    private RadioStationDB station;

    @Before
    public void setUp() throws Exception {
        server = new StreamServer(0, 10000); // a free port: other runs may hold the default one
        server.start();
        AppRun.startApp(); // the first launch seeds the stations
        // The query runs on its own thread because Room refuses the main thread, and join makes
        // the station set before it is used.
        Thread query = new Thread(() -> station = TestKodein.instance(app, RadioDatabase.class).radioStationDao().getAll().get(0));
        query.start();
        query.join();
        // Only ":<default port>/" is replaced, so host and path stay and just the port moves to
        // the server's.
        station.setStream(station.getStream().replace(":" + StreamServer.DEFAULT_PORT + "/", ":" + server.getPort() + "/"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** MainActivity with its PlayerService, playing the first station until the panel shows its bands. */
    private void startPlaying() throws Exception {
        service = AppRun.bindableService(PlayerService.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // The next started service is the one the activity's setup requested.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        TestKodein.instance(app, PlayerActionsInteractor.class).sendPlayPause(new Play(station));
        EqualizerFragment fragment = (EqualizerFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.equalizerContainer);
        // The fragment's binding field gives the panel's views directly.
        panel = fragment.binding;
        View handle = activity.get().findViewById(R.id.ivEqBtn);
        // The panel can be dragged open only once its handle is shown.
        assertTrue(AppRun.waitFor(handle::isShown));
        openPanel(handle);
        // Six rows are the Preamp row plus the shadow's 5 bands.
        assertTrue(AppRun.waitFor(() -> panel.bandRecyclerView.getChildCount() == 6));
    }

    /** Drags the handle from the right edge to the left. */
    private static void openPanel(View handle) {
        // Four points from 10 px inside the right edge to 10 px from the left, 100 ms apart: down,
        // two moves, up.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        long t = SystemClock.uptimeMillis();
        float[] xs = {width - 10, width * 0.7f, width * 0.4f, 10};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, action, xs[i], 100, 0));
        }
        // Two seconds of looper time let the panel finish opening before any rows are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The device equalizer that the app's AppEqualizer holds. */
    private Equalizer equalizer() throws Exception {
        // The app keeps its Equalizer in a private field, read here by reflection.
        Field field = AppEqualizer.class.getDeclaredField("equalizer");
        field.setAccessible(true);
        return (Equalizer) field.get(TestKodein.instance(app, AppEqualizer.class));
    }

    private short[] levels() throws Exception {
        // getProperties goes through parameter id 9 of the shadow, so it returns the shadow's
        // current levels.
        return equalizer().getProperties().bandLevels;
    }

    private ItemBandBinding band(int index) {
        return DataBindingUtil.getBinding(panel.bandRecyclerView.getChildAt(index));
    }

    private String preset() {
        return panel.presetValue.getText().toString();
    }

    @Test
    public void showsTheBandsAndPresetsOfTheEqualizer() throws Exception {
        startPlaying();
        // Labels come from the center frequencies, which Android gives in milliHertz: 60000 shows
        // as "60 Hz" and 14000000 as "14000 Hz".
        assertEquals("Preamp", band(0).label.getText().toString());
        assertEquals("60 Hz", band(1).label.getText().toString());
        assertEquals("14000 Hz", band(5).label.getText().toString());
        assertTrue(AppRun.waitFor(() -> PRESETS[0].equals(preset())));

        panel.presetValue.performClick();
        // The preset list uses the support library's AlertDialog, not the framework one.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog));
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add(list.getAdapter().getItem(i).toString());
        assertEquals(Arrays.asList(PRESETS), shown);
    }

    @Test
    public void movingABandSetsItsLevelAndShowsTheManualPreset() throws Exception {
        startPlaying();
        View bar = band(2).seekbar;
        long now = SystemClock.uptimeMillis();
        // A tap in the middle of the bar; row 2 is device band 1, because row 0 is the preamp.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 0f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 0f, 0));
        // The test expects the tap to set band 1 to UPPER, 1500.
        assertTrue(AppRun.waitFor(() -> equalizer().getBandLevel((short) 1) == EqualizerEngineShadow.UPPER));
        assertTrue(AppRun.waitFor(() -> app.getString(R.string.manual_preset_title).equals(preset())));
        // Band 0 keeps preset 0's level of 300.
        assertEquals(PRESET_LEVELS[0][0], equalizer().getBandLevel((short) 0));
    }

    @Test
    public void theNextPresetArrowAppliesTheNextPreset() throws Exception {
        startPlaying();
        panel.nextPreset.performClick();
        assertTrue(AppRun.waitFor(() -> PRESETS[1].equals(preset())));
        // Preset 1 sets the levels 500, 300, -100, 300, 500.
        assertTrue(AppRun.waitFor(() -> Arrays.equals(PRESET_LEVELS[1], levels())));
        assertEquals(1, equalizer().getCurrentPreset());
        // The back arrow is visible once the preset is past the first.
        assertEquals(View.VISIBLE, panel.rewindPreset.getVisibility());
    }

    @Test
    public void theSwitchEnablesTheEqualizer() throws Exception {
        startPlaying();
        // The equalizer starts off.
        assertTrue(!equalizer().getEnabled());
        panel.enableEqualizerSwitch.performClick();
        assertTrue(AppRun.waitFor(() -> equalizer().getEnabled()));
    }

    @Test
    public void theSwitchStillWorksAfterTheScreenIsRecreated() throws Exception {
        startPlaying();
        activity.recreate();
        // recreate builds a new activity and fragment, so the panel binding and handle are looked
        // up again.
        panel = ((EqualizerFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.equalizerContainer)).binding;
        View handle = activity.get().findViewById(R.id.ivEqBtn);
        assertTrue(AppRun.waitFor(handle::isShown));
        openPanel(handle);
        assertTrue(AppRun.waitFor(() -> panel.bandRecyclerView.getChildCount() == 6));
        panel.enableEqualizerSwitch.performClick();
        assertTrue(AppRun.waitFor(() -> equalizer().getEnabled()));
    }

    @Test
    public void theVolumeSliderSetsTheMediaVolume() throws Exception {
        startPlaying();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertTrue(AppRun.waitFor(() -> panel.volumeSeekBar.getMax() == max));
        // Picks a volume that differs from the current one: 3 when it is already 2, else 2.
        int wanted = audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 2 ? 3 : 2;
        panel.volumeSeekBar.setProgress(wanted);
        assertTrue(AppRun.waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == wanted));
    }

    @Test
    public void resetAfterConfirmationRestoresTheFirstPreset() throws Exception {
        startPlaying();
        panel.nextPreset.performClick();
        assertTrue(AppRun.waitFor(() -> PRESETS[1].equals(preset())));
        ArrayList<View> reset = new ArrayList<>();
        // The reset control is found by its text.
        panel.getRoot().findViewsWithText(reset, app.getString(R.string.equalizer_reset), View.FIND_VIEWS_WITH_TEXT);
        reset.get(0).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Until confirmed, the reset changes nothing.
        assertEquals(PRESETS[1], preset());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> PRESETS[0].equals(preset())));
        assertTrue(AppRun.waitFor(() -> Arrays.equals(PRESET_LEVELS[0], levels())));
    }

    @Test
    public void theSettingsAreReadBackAfterARestart() throws Exception {
        startPlaying();
        panel.nextPreset.performClick();
        panel.enableEqualizerSwitch.performClick();
        assertTrue(AppRun.waitFor(() -> PRESETS[1].equals(preset()) && equalizer().getEnabled()));
        // Tearing down the activity and service and then playing again checks that the preset and
        // switch come back from what was saved.
        activity.pause().stop().destroy();
        service.destroy();

        startPlaying();
        assertTrue(AppRun.waitFor(() -> PRESETS[1].equals(preset())));
        assertTrue(panel.enableEqualizerSwitch.isChecked());
        assertTrue(AppRun.waitFor(() -> equalizer().getEnabled() && Arrays.equals(PRESET_LEVELS[1], levels())));
    }
}

/*
 * Tests the record button of the playing main screen end to end. setUp starts the stream server,
 * builds a playing screen and grants the two permissions recording needs. pressRecord clicks the
 * button and hands the RecorderService intent the app sent to a Robolectric-built service,
 * rebuilding the service when it stopped itself. record wraps two presses around a timed wait and
 * returns the save dialog together with bounds on the recorded time. The tests cover name checks
 * and clashes on save, failing stream addresses, an unreadable bitrate and the permission request.
 */
package net.garvedex.radiotape.presentation.cabinet;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.exoplayer2.util.Util;

import net.garvedex.radiotape.App;
import net.garvedex.radiotape.AppRun;
import net.garvedex.radiotape.R;
import net.garvedex.radiotape.presentation.service.RecorderService;
import net.garvedex.radiotape.stub.StreamServer;
import net.garvedex.radiotape.utils.DateUtilsKt;
import net.garvedex.radiotape.utils.RecordsDirectoryKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Formatter;

import static net.garvedex.radiotape.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording the playing station from the main screen, and saving the record. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Port 0 lets the stub take a free port, as the equalizer test does.
     */
    private final StreamServer server = new StreamServer(0, 1500);
    private PlayingMainScreen screen;
    private ServiceController<RecorderService> recorder;

    @Before
    public void setUp() throws Exception {
        server.start();
        screen = new PlayingMainScreen(app, server);
        // Granted after the screen is built so a record click goes straight to the recorder; the
        // permission test denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * getNextStartedService removes each intent it returns, so the poll skips intents for other
     * services until one for RecorderService arrives. The one-cell array lets the lambda hand that
     * intent out.
     */
    private Intent nextRecorderIntent() throws Exception {
        Intent[] intent = new Intent[1];
        assertTrue(waitFor(() -> (intent[0] = shadowOf(app).getNextStartedService()) != null
                && RecorderService.class.getName().equals(intent[0].getComponent().getClassName())));
        return intent[0];
    }

    /** The record button; Android runs the recorder with the intent the app sends (a new one once it stopped itself). */
    private void pressRecord() throws Exception {
        screen.main.vRec.performClick();
        Intent intent = nextRecorderIntent();
        // A service that called stopSelf is gone on a device, so the next intent gets a fresh
        // instance; a live one keeps receiving commands.
        if (recorder == null || shadowOf(recorder.get()).isStoppedBySelf()) {
            if (recorder != null) recorder.destroy();
            recorder = Robolectric.buildService(RecorderService.class, intent).create();
        }
        recorder.withIntent(intent).startCommand(0, 1);
    }

    /** Records for about the given time; returns the save dialog, and in bounds the least and most time recorded. */
    private Dialog record(long millis, long[] bounds) throws Exception {
        // Robolectric reads no audio: the host gives the bitrate of the stream's frames (-med, 128 kbit/s).
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(new File(app.getFilesDir(), "temp.mp3"))),
                MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000");
        // Kept so that only a dialog opened by this recording counts.
        Dialog before = ShadowDialog.getLatestDialog();
        // t0 is taken before the first press and t1 after it, so the recording starts somewhere
        // between them.
        long t0 = System.currentTimeMillis();
        pressRecord();
        long t1 = System.currentTimeMillis();
        // the icon blinks every 500 ms (of the looper's clock) while recording
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return screen.main.vRecIcon.getVisibility() == View.INVISIBLE;
        }));
        // Sleeps the rest of the wanted time counted from t1; for 2000 ms with 300 ms spent in the
        // blink wait it sleeps 1700 ms, and never a negative amount.
        Thread.sleep(Math.max(0, millis - (System.currentTimeMillis() - t1)));
        long t2 = System.currentTimeMillis();
        pressRecord();
        // The lower bound runs from the end of the first press to the start of the second, the
        // upper bound from before the first press to after the second.
        bounds[0] = t2 - t1;
        bounds[1] = System.currentTimeMillis() - t0;
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Formats a time the way the dialog shows a record's duration.
     */
    private String duration(long ms) {
        return app.getString(R.string.sc_dialog_record_duration_format, Util.getStringForTime(new StringBuilder(), new Formatter(), ms));
    }

    /**
     * list returns null when the directory does not exist, which counts as no records.
     */
    private static String[] records() {
        String[] names = RecordsDirectoryKt.getRecordsDirectory().list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void recordStopAndSaveWritesTheStreamUnderTheNameAndAClashGetsAUniqueName() throws Exception {
        long[] time = new long[2];
        Dialog dialog = record(2000, time);
        String shown = ((TextView) dialog.findViewById(R.id.tvRecordDuration)).getText().toString();
        // Either bound's text is accepted, because the shown duration lies between them and both
        // round to the same text for most timings.
        assertTrue(shown, shown.equals(duration(time[0])) || shown.equals(duration(time[1])));
        EditText name = dialog.findViewById(R.id.etFileName);
        assertEquals(DateUtilsKt.getCurrentFormattedDateForRecord() + ".mp3", name.getText().toString());

        // A blank name keeps the dialog open and writes nothing; 300 ms of idling gives a save
        // time to happen.
        name.setText(" ");
        dialog.findViewById(R.id.tvSave).performClick();
        AppRun.idle(300);
        assertTrue(dialog.isShowing());
        assertEquals(0, records().length);

        name.setText("evening show");
        dialog.findViewById(R.id.tvSave).performClick();
        assertTrue(waitFor(() -> !dialog.isShowing()));
        // The typed name had no extension, and the file is expected with ".mp3" added.
        byte[] saved = Files.readAllBytes(new File(RecordsDirectoryKt.getRecordsDirectory(), "evening show.mp3").toPath());
        // 128 kbit/s is 16 bytes a millisecond, from the start of the stream: its 417-byte silent frames
        assertTrue(saved.length + " bytes", saved.length >= 16 * time[0] - 1 && saved.length <= 16 * time[1]);
        byte[] stream = new byte[saved.length];
        // The expected bytes place the same four-byte header at each 417-byte offset, with zeros
        // between, and cut the last copy short when fewer than four bytes remain.
        for (int i = 0; i < stream.length; i += 417) System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0}, 0, stream, i, Math.min(4, stream.length - i));
        assertArrayEquals(stream, saved);

        Dialog second = record(1000, time);
        ((EditText) second.findViewById(R.id.etFileName)).setText("evening show.mp3");
        second.findViewById(R.id.tvSave).performClick();
        assertTrue(waitFor(() -> records().length == 2));
        String[] names = records();
        // After sorting, the plain name comes first because '.' sorts before '_'.
        Arrays.sort(names);
        assertEquals("evening show.mp3", names[0]);
        // The clashing save keeps the first file and adds an underscore and a 36-character run of
        // hex digits and dashes.
        assertTrue(names[1], names[1].matches("evening show_[0-9a-f-]{36}\\.mp3"));
        // The first record's bytes are untouched by the second save.
        assertArrayEquals(saved, Files.readAllBytes(new File(RecordsDirectoryKt.getRecordsDirectory(), names[0]).toPath()));
    }

    @Test
    public void aStationWhoseServerDoesNotAnswerShowsTheRecordingError() throws Exception {
        // Binding a free port and closing it again leaves a port on which nothing listens, so the
        // recorder's connection fails.
        ServerSocket gone = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
        gone.close();
        screen.station.setStream("http://localhost:" + gone.getLocalPort() + "/gone");
        pressRecord();
        assertTrue(waitFor(() -> ShadowToast.showedToast(app.getString(R.string.error_recording))));
    }

    @Test
    public void aMalformedStreamAddressShowsTheRecordingError() throws Exception {
        screen.station.setStream("not a stream address");
        pressRecord();
        assertTrue(waitFor(() -> ShadowToast.showedToast(app.getString(R.string.error_recording))));
    }

    @Test
    public void aRecordWhoseBitrateCannotBeReadEndsWithTheRecordingError() throws Exception {
        // no bitrate for temp.mp3: the trim to the recorded time fails
        pressRecord();
        // About 500 ms of recording; no bitrate was added for temp.mp3 because record is not used
        // here.
        Thread.sleep(500);
        pressRecord();
        assertTrue(waitFor(() -> ShadowToast.showedToast(app.getString(R.string.error_recording))));
        // The failure must show no save dialog.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutThePermissionsADialogAsksForThemAndRecordingStartsOnceGranted() throws Exception {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // With both permissions denied, the click shows an explaining dialog instead of starting
        // the recorder.
        shadowOf(app).denyPermissions(permissions);
        screen.main.vRec.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvOk).performClick();
        assertFalse(dialog.isShowing());

        // Pressing OK asked the activity for both permissions; the request code is read back to
        // answer that same request.
        ShadowActivity.PermissionsRequest request = shadowOf(screen.activity).getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        shadowOf(app).grantPermissions(permissions);
        screen.activity.onRequestPermissionsResult(request.requestCode, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once the result reports both granted, recording starts, and the recorder intent carries
        // the station's stream in its "radioUrl" extra.
        assertEquals(screen.station.getStream(), nextRecorderIntent().getStringExtra("radioUrl"));
    }
}

/*
 * Tests the sleep timer dialog of the playing main screen against the app's JobManager. setUp
 * clears the JobManager singleton so that a new one is made for this test's application, registers
 * the app's job creator, then builds a playing screen. setTimer opens the dialog from the snooze
 * icon, sets the arc to a number of minutes and presses set. The tests check the scheduled exact
 * job, the stored end time, the minutes shown on reopening and cancelling. They also fire the
 * job's alarm by hand and check that playback pauses.
 */
package net.garvedex.radiotape.presentation.cabinet;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmServiceExact;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import net.garvedex.radiotape.App;
import net.garvedex.radiotape.R;
import net.garvedex.radiotape.TestKodein;
import net.garvedex.radiotape.data.job.RadioJobCreator;
import net.garvedex.radiotape.data.job.TimerJobKt;
import net.garvedex.radiotape.domain.settings.SettingsInteractor;
import net.garvedex.radiotape.stub.StreamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Set;

import static net.garvedex.radiotape.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sleep timer on the main screen, with a station playing from the local stream server. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final StreamServer server = new StreamServer(0, 1500);
    private PlayingMainScreen screen;

    @Before
    public void setUp() throws Exception {
        // A process has one JobManager; Robolectric keeps the one an earlier test's application made.
        Field instance = JobManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        JobManager.create(app).addJobCreator(new RadioJobCreator(app)); // as App.onCreate does
        server.start();
        screen = new PlayingMainScreen(app, server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Dialog openSnoozeDialog() throws Exception {
        // Remembered so the wait accepts only a newly opened dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.main.ivSnooze.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private void setTimer(int minutes) throws Exception {
        Dialog dialog = openSnoozeDialog();
        ((ArcSeekBar) dialog.findViewById(R.id.asbTimeSeek)).setProgress(minutes);
        dialog.findViewById(R.id.tvSetTimer).performClick();
    }

    /**
     * Only requests under the timer tag count; other jobs are ignored.
     */
    private static Set<JobRequest> timerRequests() {
        return JobManager.instance().getAllJobRequestsForTag(TimerJobKt.TIMER_JOB_TAG);
    }

    @Test
    public void setShowsTheMinutesLeftOnReopenAndCancelRemovesIt() throws Exception {
        long before = System.currentTimeMillis();
        setTimer(5);
        long after = System.currentTimeMillis();
        Set<JobRequest> requests = timerRequests();
        assertEquals(1, requests.size());
        JobRequest request = requests.iterator().next();
        assertTrue(request.isExact());
        // The job's start is a delay and not a clock time: 5 minutes is 300000 ms.
        assertEquals(5 * 60000L, request.getStartMs());
        long stored = TestKodein.instance(app, SettingsInteractor.class).getLastTimerTime();
        // The stored value is a wall-clock end time, so it must fall between before + 300000 and
        // after + 300000.
        assertTrue(stored >= before + 5 * 60000L && stored <= after + 5 * 60000L);

        Dialog dialog = openSnoozeDialog();
        // 4 min 59 s are left: whole minutes, as the dialog counts them
        assertEquals(4, ((ArcSeekBar) dialog.findViewById(R.id.asbTimeSeek)).getProgress());
        assertEquals(app.getResources().getQuantityString(R.plurals.sc_snooze_dialog_time_to_sleep_format, 4, 4),
                ((TextView) dialog.findViewById(R.id.tvTimeToSleep)).getText().toString());

        // Cancelling must leave no timer request behind.
        dialog.findViewById(R.id.tvCancelTimer).performClick();
        assertTrue(timerRequests().isEmpty());
    }

    @Test
    public void theDueTimerPausesPlayback() throws Exception {
        setTimer(1);
        // The exact job waits in an alarm: when it is due, its broadcast starts the job service.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Fires the scheduled alarm at once instead of waiting a minute.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The one-cell array lets the poll keep the intent it took; intents for other services are
        // skipped, since each is removed once read.
        Intent[] jobService = new Intent[1];
        assertTrue(waitFor(() -> (jobService[0] = shadowOf(app).getNextStartedService()) != null
                && PlatformAlarmServiceExact.class.getName().equals(jobService[0].getComponent().getClassName())));
        // Robolectric does not start services by itself, so the job service is built and started
        // with the alarm's intent.
        Robolectric.buildService(PlatformAlarmServiceExact.class, jobService[0]).create().startCommand(0, 1);
        // The due job pausing the timer shows as the player no longer wanting to play.
        assertTrue(waitFor(() -> !screen.player.getPlayWhenReady()));
    }
}

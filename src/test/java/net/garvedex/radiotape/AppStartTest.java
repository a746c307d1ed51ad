/*
 * Robolectric tests of the launch path driven through AppRun. A first launch reaches StartActivity
 * with the seeded stations in the database and country chips listed. Pressing the activity's next
 * button leads to MainActivity, and a later launch on the same data goes straight there.
 */
package net.garvedex.radiotape;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import net.garvedex.radiotape.data.db.RadioDatabase;
import net.garvedex.radiotape.databinding.ActivityStartBinding;
import net.garvedex.radiotape.presentation.cabinet.MainActivity;
import net.garvedex.radiotape.presentation.start.StartActivity;

import org.junit.Test;

import java.util.concurrent.Executors;
import org.junit.runner.RunWith;
import org.kodein.di.KodeinAware;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstLaunchSeedsTheDatabaseAndReachesTheStartScreen() throws Exception {
        Activity reached = AppRun.startApp();

        assertTrue(reached instanceof StartActivity);
        RadioDatabase db = TestKodein.instance((KodeinAware) RuntimeEnvironment.getApplication(), RadioDatabase.class);
        // The count is read on a separate thread, since Room queries are run off the main thread.
        // The seeded data holds six stations.
        assertEquals(6, (int) Executors.newSingleThreadExecutor().submit(() -> db.radioStationDao().getAll().size()).get());
        RecyclerView chips = reached.findViewById(R.id.checked_countries_recycler);
        assertTrue(chips.getAdapter().getItemCount() > 0);
    }

    @Test
    public void afterNextTheSecondStartGoesToTheMainScreen() throws Exception {
        Activity start = AppRun.startApp();
        // Runs the main looper for about 1.5 s before the click.
        AppRun.idle(1500);
        // The activity's own next button: the filters fragment has a button with the same id.
        ActivityStartBinding binding = DataBindingUtil.getBinding(((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0));
        binding.nextButton.performClick();
        // follow starts each activity the click launches and returns the one the app settles on.
        assertTrue(AppRun.follow(start) instanceof MainActivity);

        // A second launch in the same test keeps the saved data, so the launcher now ends on
        // MainActivity.
        assertTrue(AppRun.startApp() instanceof MainActivity);
    }
}

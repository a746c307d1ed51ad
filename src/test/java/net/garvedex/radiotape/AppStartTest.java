package net.garvedex.radiotape;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import net.garvedex.radiotape.data.db.RadioDatabase;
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
        assertEquals(6, (int) Executors.newSingleThreadExecutor().submit(() -> db.radioStationDao().getAll().size()).get());
        RecyclerView chips = reached.findViewById(R.id.checked_countries_recycler);
        assertTrue(chips.getAdapter().getItemCount() > 0);
    }
}

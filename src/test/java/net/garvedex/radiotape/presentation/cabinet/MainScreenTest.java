/*
 * Robolectric tests of MainActivity on the stations a first start seeds. setUp resets two library
 * singletons and runs that start through AppRun.startApp. Each test then starts MainActivity with
 * PlayerService bound and waits through AppRun.waitFor until the list adapter holds the expected
 * names. The tests act through bindings, row clicks, synthesized drags and Kodein-bound
 * interactors. They check results in adapters, fragment tags, the database, the rate library's
 * preferences and the latest dialog. Database access goes through offMain, on its own thread.
 */
package net.garvedex.radiotape.presentation.cabinet;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import com.bumptech.glide.Glide;
import hotchemi.android.rate.AppRate;
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel;
import net.garvedex.radiotape.AppRun;
import net.garvedex.radiotape.R;
import net.garvedex.radiotape.TestKodein;
import net.garvedex.radiotape.data.db.RadioDatabase;
import net.garvedex.radiotape.data.db.model.RadioStationDB;
import net.garvedex.radiotape.data.db.model.SettingFiltersDB;
import net.garvedex.radiotape.databinding.ActivityMainBinding;
import net.garvedex.radiotape.databinding.FragmentFavoritesBinding;
import net.garvedex.radiotape.databinding.FragmentRadioListBinding;
import net.garvedex.radiotape.presentation.cabinet.common.DraggableConstraintLayout;
import net.garvedex.radiotape.data.pipeline.player_actions.Loading;
import net.garvedex.radiotape.domain.player_action.PlayerActionsInteractor;
import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioListAdapter;
import net.garvedex.radiotape.presentation.cabinet.radiolist.common.RadioStationState;
import net.garvedex.radiotape.presentation.cabinet.radioplayer.RadioPlayerFragment;
import net.garvedex.radiotape.presentation.service.PlayerService;
import net.garvedex.radiotape.domain.stations.StationsInteractor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.TypeReference;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen from the app's start on the seeded stations: list, search, favourites, play, panels, rate reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private RadioDatabase db;

    @Before
    public void setUp() throws Exception {
        // The rate library and Glide keep their first context in a static; each test has a new
        // application, whose main looper must deliver Glide's results.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        // The field is private, so reflection must open it before it can be cleared.
        singleton.setAccessible(true);
        // Clearing the static makes the rate library build itself again with this test's
        // application.
        singleton.set(null, null);
        Glide.tearDown();
        // First start: the splash seeds the stations and the start screen is reached.
        AppRun.startApp();
        app = RuntimeEnvironment.getApplication();
        // The same database instance the app's own code gets from Kodein, so writes here are what
        // the app reads.
        db = TestKodein.instance((org.kodein.di.KodeinAware) app, RadioDatabase.class);
    }

    /** MainActivity with its PlayerService bound, as Android binds the media browser. */
    private ActivityController<MainActivity> start() {
        // Registered before setup, so the bind the activity makes while it is created finds this
        // service's binder.
        AppRun.bindableService(PlayerService.class);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static ActivityMainBinding main(MainActivity activity) {
        // The first child of android.R.id.content is the root of the activity's inflated layout,
        // the view the binding is attached to.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static FragmentRadioListBinding listBinding(MainActivity activity) {
        // The fragment in mainContainer is taken to be the station list, and its root view carries
        // its binding.
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        return DataBindingUtil.getBinding(f.getView());
    }

    private static RecyclerView favorites(MainActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.favoritesContainer);
        // Gives null while the favourites fragment has no view, and names treats null as an empty
        // list.
        return f.getView() == null ? null : ((FragmentFavoritesBinding) DataBindingUtil.getBinding(f.getView())).rvRadioList;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RadioListAdapter adapter = list == null ? null : (RadioListAdapter) list.getAdapter();
        // The adapter check sits in the loop condition, so a null list or adapter gives an empty
        // list rather than an exception.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) names.add(adapter.getStations().get(i).getRadioStation().getName());
        return names;
    }

    private static List<String> names(MainActivity activity) {
        return names(listBinding(activity).rvRadioList);
    }

    private static View row(MainActivity activity, int position) {
        RecyclerView list = listBinding(activity).rvRadioList;
        // Without a measure and layout the RecyclerView holds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The player saves each station a Play reaches it with as the last played one. */
    private boolean played(String name) throws InterruptedException {
        // One-element array because the lambda cannot assign a local variable. The thread's join
        // makes the write visible here.
        RadioStationDB[] last = new RadioStationDB[1];
        offMain(() -> last[0] = TestKodein.instance((org.kodein.di.KodeinAware) app, StationsInteractor.class).getLastPlayedStation());
        return last[0] != null && name.equals(last[0].getName());
    }

    /** Room refuses the main thread, as the app's own writes do. */
    private static void offMain(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        // join blocks until the work ends, so callers see its result at once.
        thread.start();
        thread.join();
    }

    private void saveCountries(Long... ids) throws InterruptedException {
        // Saves filters with the given countries, no cities, genre list [-1] and no subgenres.
        offMain(() -> db.filtersDao().update(new SettingFiltersDB(Arrays.asList(ids), Collections.<Long>emptyList(), Collections.singletonList(-1L), Collections.<Long>emptyList())));
    }

    /**
     * The full list in the order the adapter shows it when no filter or search narrows it.
     */
    private static final List<String> ALL = Arrays.asList("Berlin Rock Wave", "Hamburg Indie Radio", "Paris Jazz Corner", "Lyon Bebop", "Berlin Dance Hits", "Paris Silent FM");

    @Test
    public void listShowsStationsPassingFiltersAndEmptyStateWhenNonePass() throws Exception {
        // With only country 2 saved, exactly three stations pass, in the order asserted below.
        saveCountries(2L);
        MainActivity activity = start().get();
        assertTrue(AppRun.waitFor(() -> names(activity).size() == 3));
        assertEquals(Arrays.asList("Paris Jazz Corner", "Lyon Bebop", "Paris Silent FM"), names(activity));
        // While rows are present the empty state is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, listBinding(activity).emptyStateLayout.getVisibility());

        // Country 99 matches no station. Saving alone does not refresh an open list.
        saveCountries(99L);
        // The anonymous TypeReference subclass keeps the generic element type, which the tagged
        // Kodein lookup needs.
        ConflatedBroadcastChannel<Boolean> filtersChanged = TestKodein.instance((org.kodein.di.KodeinAware) app,
                new TypeReference<ConflatedBroadcastChannel<Boolean>>() {}, "filtersChangeEvent");
        // Sending true on the filtersChangeEvent channel is what makes the list reload with the
        // new filters.
        filtersChanged.offer(true);
        assertTrue(AppRun.waitFor(() -> names(activity).isEmpty()));
        assertEquals(View.VISIBLE, listBinding(activity).emptyStateLayout.getVisibility());
    }

    @Test
    public void typingPartOfANameNarrowsTheList() throws Exception {
        MainActivity activity = start().get();
        assertTrue(AppRun.waitFor(() -> names(activity).equals(ALL)));
        // "jAZz" still finds "Paris Jazz Corner", so the search ignores case. Passing false sets
        // the text without submitting.
        listBinding(activity).searchView.setQuery("jAZz", false);
        assertTrue(AppRun.waitFor(() -> names(activity).equals(Collections.singletonList("Paris Jazz Corner"))));
        // An empty query brings back all six stations in their original order.
        listBinding(activity).searchView.setQuery("", false);
        assertTrue(AppRun.waitFor(() -> names(activity).equals(ALL)));
    }

    @Test
    public void aListRebuiltWhileAStationLoadsMarksOnlyThatStationLoading() throws Exception {
        MainActivity activity = start().get();
        assertTrue(AppRun.waitFor(() -> names(activity).equals(ALL)));
        RadioListAdapter adapter = (RadioListAdapter) listBinding(activity).rvRadioList.getAdapter();
        // Sends a Loading state for the first station straight to the interactor, with no player
        // involved.
        TestKodein.instance((org.kodein.di.KodeinAware) app, PlayerActionsInteractor.class)
                .sendStationState(new Loading(adapter.getStations().get(0).getRadioStation()));
        assertTrue(AppRun.waitFor(() -> adapter.getStations().get(0).isLoading()));

        // "r" matches every name except "Lyon Bebop", so five rows remain, and "Berlin Rock Wave"
        // stays first.
        listBinding(activity).searchView.setQuery("r", false);
        assertTrue(AppRun.waitFor(() -> names(activity).size() == 5));
        List<Boolean> loading = new ArrayList<>();
        for (RadioStationState row : ((RadioListAdapter) listBinding(activity).rvRadioList.getAdapter()).getStations()) loading.add(row.isLoading());
        // Only the station that was loading keeps the flag after the rebuild; the four other rows
        // are false.
        assertEquals(Arrays.asList(true, false, false, false, false), loading);
    }

    @Test
    public void aDisposedInteractorStopsPassingOnSearchChanges() throws Exception {
        StationsInteractor stations = TestKodein.instance((org.kodein.di.KodeinAware) app, StationsInteractor.class);
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // The observer is a Kotlin function type, so from Java it must return Unit.INSTANCE.
        stations.observeSearchChanges(query -> { seen.add(query); return Unit.INSTANCE; });
        stations.sendSearchEvent("rock");
        assertTrue(AppRun.waitFor(() -> seen.contains("rock")));
        // After dispose, a search sent through a fresh lookup of the interactor must not reach
        // this observer within 500 ms.
        stations.dispose();
        TestKodein.instance((org.kodein.di.KodeinAware) app, StationsInteractor.class).sendSearchEvent("jazz");
        AppRun.idle(500);
        assertFalse(seen.contains("jazz"));
    }

    @Test
    public void starOnARowAddsTheStationToFavouritesAndItSurvivesARestart() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        assertTrue(AppRun.waitFor(() -> names(activity).equals(ALL)));
        assertTrue(names(favorites(activity)).isEmpty());

        // Row 1 is "Hamburg Indie Radio", and its star adds it to the favourites panel's list.
        row(activity, 1).findViewById(R.id.ivFavorite).performClick();
        assertTrue(AppRun.waitFor(() -> names(favorites(activity)).equals(Collections.singletonList("Hamburg Indie Radio"))));
        // With one favourite shown, the favourites panel hides its empty state.
        assertEquals(View.INVISIBLE, ((View) favorites(activity).getParent()).findViewById(R.id.emptyStateLayout).getVisibility());

        // The activity is fully torn down before a new one starts, so the favourite can only come
        // back from the database.
        controller.pause().stop().destroy();
        MainActivity again = start().get();
        assertTrue(AppRun.waitFor(() -> names(favorites(again)).equals(Collections.singletonList("Hamburg Indie Radio"))));
    }

    @Test
    public void tappingAStationPlaysItAndOpensThePlayer() throws Exception {
        MainActivity activity = start().get();
        assertTrue(AppRun.waitFor(() -> names(activity).equals(ALL)));
        // Row 2 is "Paris Jazz Corner"; a click anywhere on the row plays it.
        row(activity, 2).performClick();
        assertTrue(AppRun.waitFor(() -> played("Paris Jazz Corner")));
        assertTrue(AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(RadioPlayerFragment.class.getSimpleName()) != null));
    }

    @Test
    public void nextAndPreviousMoveThroughTheList() throws Exception {
        MainActivity activity = start().get();
        assertTrue(AppRun.waitFor(() -> names(activity).equals(ALL)));
        // The icon of row 1 plays that station too.
        row(activity, 1).findViewById(R.id.ivStationIcon).performClick();
        assertTrue(AppRun.waitFor(() -> played("Hamburg Indie Radio")));

        ActivityMainBinding main = main(activity);
        // From row 1, Next plays row 2, then Previous goes back to row 1 and then to row 0.
        main.ivNext.performClick();
        assertTrue(AppRun.waitFor(() -> played("Paris Jazz Corner")));
        main.ivPrevious.performClick();
        assertTrue(AppRun.waitFor(() -> played("Hamburg Indie Radio")));
        main.ivPrevious.performClick();
        assertTrue(AppRun.waitFor(() -> played("Berlin Rock Wave")));
    }

    @Test
    public void nextFromAFavouriteSkipsToTheNextFavourite() throws Exception {
        offMain(() -> {
            // Marks stations 1 and 4 as favourites. Next from "Berlin Rock Wave" is then expected
            // to reach "Lyon Bebop", skipping the rows between that are not favourites.
            for (RadioStationDB s : db.radioStationDao().getAll()) {
                if (s.getId() == 1L || s.getId() == 4L) { s.setFavorite(true); db.radioStationDao().updateStation(s); }
            }
        });
        MainActivity activity = start().get();
        assertTrue(AppRun.waitFor(() -> names(activity).equals(ALL)));
        row(activity, 0).findViewById(R.id.ivStationIcon).performClick();
        assertTrue(AppRun.waitFor(() -> played("Berlin Rock Wave")));
        ActivityMainBinding main = main(activity);
        main.ivNext.performClick();
        assertTrue(AppRun.waitFor(() -> played("Lyon Bebop")));
    }

    /**
     * Sends a down, two moves and an up at y 300, spread over 600 ms of event time, then runs the
     * main looper for what they posted.
     */
    private static void drag(View handle, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, toX, 300, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, toX, 300, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void panelsOpenFromTheirHandlesAndBackClosesThem() throws Exception {
        MainActivity activity = start().get();
        DraggableConstraintLayout menu = main(activity).draggableRightMenu;
        // setup has laid out the menu, so a drag from width − 5 to x 5 spans nearly all of it.
        assertTrue(menu.getWidth() > 0);
        int[] handles = {R.id.ivFilterBtn, R.id.ivEqBtn, R.id.ivFavoritesBtn};
        int[] containers = {R.id.filterContainer, R.id.equalizerContainer, R.id.favoritesContainer};
        for (int i = 0; i < handles.length; i++) {
            // Each handle is dragged from its right edge to the left and must open the menu with
            // its own container shown.
            drag(activity.findViewById(handles[i]), menu.getWidth() - 5, 5);
            assertTrue(menu.isOpened());
            assertEquals(View.VISIBLE, activity.findViewById(containers[i]).getVisibility());
            // Back closes an open panel instead of leaving the activity.
            activity.onBackPressed();
            assertFalse(menu.isOpened());
        }
        // dragged open again while its closing slide still runs, the panel keeps its content shown
        drag(activity.findViewById(R.id.ivFilterBtn), menu.getWidth() - 5, 5);
        activity.onBackPressed();
        drag(activity.findViewById(R.id.ivFilterBtn), menu.getWidth() - 5, 5);
        // Lets the main looper run through 2 s, so the slides in progress finish before the check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(menu.isOpened());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filterContainer).getVisibility());
    }

    @Test
    public void rateReminderIsSetUpOnStart() throws Exception {
        MainActivity activity = start().get();
        // The rate library's own preference file and keys. After one start the launch count is 1
        // and the install date lies within the last minute.
        android.content.SharedPreferences prefs = activity.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("android_rate_launch_times", 0));
        assertTrue(System.currentTimeMillis() - prefs.getLong("android_rate_install_date", 0) < 60000);
        // On a first start no rate dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogShowsOnceInstalledThreeDaysAgo() throws Exception {
        app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        start();
        // The dialog is shown while the activity is set up, so it is the latest one by the time
        // start returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}

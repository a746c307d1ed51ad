/*
 * Drives the filter screens end to end under Robolectric. Each test starts the app, opens the
 * filters dialog from the added-filters fragment, expands country or genre rows and clicks items.
 * It then checks what FiltersInteractor.loadFilters returns and which chip titles are on screen.
 * Storage calls run on a single-thread io executor through onIo. waitUntil advances the main
 * looper in steps until a condition holds, because saves, loads and list redraws land
 * asynchronously. Most tests begin from the filters present at launch, which the first test
 * asserts as France, Germany and Jazz, Pop, Rock; startWithNothingChecked empties them first.
 */
package net.garvedex.radiotape.presentation.cabinet.filters;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import net.garvedex.radiotape.App;
import net.garvedex.radiotape.AppRun;
import net.garvedex.radiotape.R;
import net.garvedex.radiotape.TestKodein;
import net.garvedex.radiotape.data.db.model.SettingFiltersDB;
import net.garvedex.radiotape.data.model.Country;
import net.garvedex.radiotape.data.model.Genre;
import net.garvedex.radiotape.data.repository.SharedPreferencesStorage;
import net.garvedex.radiotape.databinding.FragmentFiltersBinding;
import net.garvedex.radiotape.domain.filters.FiltersInteractor;
import net.garvedex.radiotape.presentation.cabinet.MainActivity;
import net.garvedex.radiotape.presentation.service.PlayerService;
import net.garvedex.radiotape.presentation.start.StartActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** The filter jobs, from the app's start to the Start screen, its chips and the filters dialog. */
@RunWith(RobolectricTestRunner.class)
public class FiltersJobsTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * One worker thread per test, stopped in tearDown, so the tests' own storage calls stay off
     * the main looper that waitUntil drives.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Resolved from the app's test container, so reads here see what the screens write.
     */
    private final FiltersInteractor filters = TestKodein.instance(app, FiltersInteractor.class);

    @After
    public void tearDown() {
        // shutdownNow interrupts any load still waiting, so the thread does not outlive the test.
        io.shutdownNow();
    }

    @Test
    public void startScreenShowsTheSavedFiltersAsChips() throws Exception {
        StartActivity start = (StartActivity) AppRun.startApp();

        // Waits for both counts before comparing titles, since the two lists fill in separately.
        assertTrue(waitUntil(() -> chips(start, R.id.checked_genres_recycler).size() == 3
                && chips(start, R.id.checked_countries_recycler).size() == 2));
        // Countries appear as whole-country chips, in the order France then Germany.
        assertEquals(asList("France", "Germany"), chips(start, R.id.checked_countries_recycler));
        assertEquals(asList("Jazz", "Pop", "Rock"), chips(start, R.id.checked_genres_recycler));
    }

    @Test
    public void checkingACountryAndAGenreSavesAndAnnouncesThemAndTheChipsFollow() throws Exception {
        // Starts from empty storage, so the only chips are those the clicks below create.
        StartActivity start = startWithNothingChecked();
        FragmentFiltersBinding dialog = openFiltersDialog(start, R.id.fragment_container);

        // Clicking a section title expands its list; clicking a row then opens that row's sublist,
        // where the all row selects the whole parent.
        dialog.countryTitle.performClick();
        clickRow(subList(row(dialog.countryFilterList, "Germany")), "All cities");
        dialog.genreTitle.performClick();
        clickRow(subList(row(dialog.genreFilterList, "Rock")), "All subgenres");

        // Waiting for the Rock chip gives the clicks time to be handled before storage is read.
        assertTrue(waitUntil(() -> chips(start, R.id.checked_genres_recycler).equals(singletonList("Rock"))));
        SettingFiltersDB saved = onIo(filters::loadFilters);
        // Germany is stored as country 1 and Rock as genre 100, because their all rows were
        // clicked rather than single children.
        assertEquals(singletonList(1L), saved.getCountriesId());
        assertEquals(singletonList(100L), saved.getGenreIds());
        // observeFiltersChanges is expected to hold TRUE once the change has been announced.
        assertEquals(Boolean.TRUE, filters.observeFiltersChanges().getValueOrNull());
        assertTrue(waitUntil(() -> chips(start, R.id.checked_countries_recycler).equals(singletonList("Germany"))));
    }

    @Test
    public void removingAChipUnchecksItInRoom() throws Exception {
        StartActivity start = (StartActivity) AppRun.startApp();
        assertTrue(waitUntil(() -> chips(start, R.id.checked_countries_recycler).size() == 2));

        // Closing the France chip should remove country 2 and leave Germany as it was.
        chip(start, R.id.checked_countries_recycler, "France").findViewById(R.id.close_button).performClick();

        assertTrue(waitUntil(() -> onIo(filters::loadFilters).getCountriesId().equals(singletonList(1L))));
        // Cities 10 and 11 stay stored alongside country 1 after France is removed.
        assertEquals(asList(10L, 11L), onIo(filters::loadFilters).getCityIds());
        assertTrue(waitUntil(() -> chips(start, R.id.checked_countries_recycler).equals(singletonList("Germany"))));
    }

    @Test
    public void uncheckingOneItemUnderAllSavesOnlyTheRest() throws Exception {
        StartActivity start = (StartActivity) AppRun.startApp();
        FragmentFiltersBinding dialog = openFiltersDialog(start, R.id.fragment_container);

        dialog.countryTitle.performClick();
        // Berlin is one of Germany's checked cities, so clicking it unchecks it; the rest of
        // Germany should then be stored as city 11 alone instead of country 1.
        clickRow(subList(row(dialog.countryFilterList, "Germany")), "Berlin");
        dialog.genreTitle.performClick();
        // Clicking Rock's checked all row unchecks Rock entirely, leaving genres 200 and 300.
        clickRow(subList(row(dialog.genreFilterList, "Rock")), "All subgenres");

        assertTrue(waitUntil(() -> onIo(filters::loadFilters).getGenreIds().equals(asList(200L, 300L))));
        assertEquals(singletonList(2L), onIo(filters::loadFilters).getCountriesId());
        assertEquals(singletonList(11L), onIo(filters::loadFilters).getCityIds());
        // Chips follow storage: France stays a whole-country chip, Hamburg is a single-city chip,
        // and Rock is gone.
        assertTrue(waitUntil(() -> chips(start, R.id.checked_countries_recycler).equals(asList("France", "Hamburg"))
                && chips(start, R.id.checked_genres_recycler).equals(asList("Jazz", "Pop"))));
    }

    @Test
    public void uncheckingOneCityOnTheMainScreensPanelNarrowsTheList() throws Exception {
        StartActivity start = (StartActivity) AppRun.startApp();
        View next = nextButton(start);
        // Next has to be enabled before the click can open the main screen.
        assertTrue(waitUntil(next::isEnabled));
        next.performClick();
        MainActivity main = (MainActivity) AppRun.follow(start);
        // The station list lives in the fragment held by mainContainer, not directly in the
        // activity's layout.
        RecyclerView stations = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getView().findViewById(R.id.rvRadioList);
        // Six stations match the launch filters; unchecking Lyon below is expected to leave five.
        assertTrue(waitUntil(() -> stations.getAdapter().getItemCount() == 6));

        FragmentFiltersBinding dialog = openFiltersDialog(main, R.id.filterContainer);
        dialog.countryTitle.performClick();
        // Lyon is one city of the checked France, so its stations should drop from the list.
        clickRow(subList(row(dialog.countryFilterList, "France")), "Lyon");

        assertTrue(waitUntil(() -> stations.getAdapter().getItemCount() == 5));
    }

    @Test
    public void aRecreatedMainScreenKeepsOneFiltersDialogWithItsListsAsTheyWere() throws Exception {
        AppRun.startApp(); // the first launch seeds the stations
        // Made bindable before setup, since creating MainActivity binds its media browser to
        // PlayerService.
        AppRun.bindableService(PlayerService.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentFiltersBinding dialog = openFiltersDialog(main.get(), R.id.filterContainer);
        dialog.countryTitle.performClick();
        // The section is expanded and then collapsed, waiting for each state, so the collapsed
        // state is what the recreate must keep.
        assertTrue(waitUntil(dialog.expandableCountriesLayout::isExpanded));
        dialog.countryTitle.performClick();
        assertTrue(waitUntil(() -> !dialog.expandableCountriesLayout.isExpanded()));

        // Destroys and rebuilds the activity the way a configuration change does, restoring
        // fragments from saved state.
        main.recreate();

        assertTrue(waitUntil(() -> filtersDialogs(main.get()).size() == 1
                && filtersDialogs(main.get()).get(0).getBinding().countryFilters.getVisibility() == View.VISIBLE));
        // Another half second of looper time lets any late fragment transaction run, so a second
        // dialog would be counted.
        AppRun.idle(500);
        assertEquals(1, filtersDialogs(main.get()).size());
        // The countries section stays collapsed, as it was before the recreate.
        assertFalse(filtersDialogs(main.get()).get(0).getBinding().expandableCountriesLayout.isExpanded());
    }

    /**
     * The dialog sits in a child fragment manager, so each top-level fragment's children are
     * searched rather than the activity's own list.
     */
    private static List<FiltersFragment> filtersDialogs(MainActivity main) {
        List<FiltersFragment> shown = new ArrayList<>();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment d : f.getChildFragmentManager().getFragments()) {
                if (d instanceof FiltersFragment) shown.add((FiltersFragment) d);
            }
        }
        return shown;
    }

    @Test
    public void nextButtonEnablesOnceSomethingIsChecked() throws Exception {
        StartActivity start = startWithNothingChecked();
        View next = nextButton(start);
        // With nothing stored and 700 ms of looper time passed, next must still be disabled.
        AppRun.idle(700);
        assertFalse(next.isEnabled());

        FragmentFiltersBinding dialog = openFiltersDialog(start, R.id.fragment_container);
        dialog.countryTitle.performClick();
        // The top-level all rows are clicked directly on the lists, without opening any sublist.
        clickRow(dialog.countryFilterList, "All countries");
        dialog.genreTitle.performClick();
        clickRow(dialog.genreFilterList, "All genres");

        assertTrue(waitUntil(next::isEnabled));
    }

    @Test
    public void nextStoresThatTheFirstLaunchIsOverAndOpensTheMainScreen() throws Exception {
        StartActivity start = (StartActivity) AppRun.startApp();
        View next = nextButton(start);
        assertTrue(waitUntil(next::isEnabled));

        next.performClick();

        // A one-slot array lets the lambda keep the intent it found, because
        // getNextStartedActivity consumes it and a second call would return null.
        Intent[] opened = new Intent[1];
        assertTrue(waitUntil(() -> (opened[0] = shadowOf(start).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), opened[0].getComponent().getClassName());
        // The first-launch flag is read back from the preferences storage the app resolves from
        // the same container.
        assertFalse(TestKodein.instance(app, SharedPreferencesStorage.class).isFirstLaunch());
    }

    /** The Start screen's own next button, beside the chips fragment's. */
    private static View nextButton(StartActivity start) {
        // Searches the children of fragment_container's parent, so the chips fragment's own
        // button, which has the same id and lies inside the container, is not returned.
        ViewGroup screen = (ViewGroup) start.findViewById(R.id.fragment_container).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.nextButton) return screen.getChildAt(i);
        }
        return null;
    }

    private StartActivity startWithNothingChecked() throws Exception {
        // Saves empty country and genre lists on io before launch, so the start screen loads
        // nothing checked.
        onIo(() -> { filters.saveFilters(Collections.<Country>emptyList(), Collections.<Genre>emptyList(), false); return null; });
        return (StartActivity) AppRun.startApp();
    }

    /** Opens the filters dialog from the added-filters fragment in the given container. */
    private FragmentFiltersBinding openFiltersDialog(android.support.v4.app.FragmentActivity activity, int container) throws Exception {
        // Clicks the nextButton inside the container, which opens the dialog, not the screen-level
        // button nextButton returns.
        activity.findViewById(container).findViewById(R.id.nextButton).performClick();
        List<FiltersFragment> shown = new ArrayList<>();
        assertTrue(waitUntil(() -> {
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                android.support.v4.app.Fragment d = f.getChildFragmentManager().findFragmentByTag("FiltersFragment");
                // Keeps only the first dialog that has a view, so repeated polls do not add it
                // twice.
                if (d != null && d.getView() != null && shown.isEmpty()) shown.add((FiltersFragment) d);
            }
            // The genre list being visible is taken as the dialog being laid out and ready for
            // clicks.
            return !shown.isEmpty() && shown.get(0).getBinding().genreFilters.getVisibility() == View.VISIBLE;
        }));
        return shown.get(0).getBinding();
    }

    /** The child list of a country or genre row, after the row is clicked open. */
    private RecyclerView subList(View categoryRow) throws Exception {
        categoryRow.performClick();
        RecyclerView list = categoryRow.findViewById(R.id.subRecyclerView);
        // Waits until the sublist has at least one laid-out child, since rows can only be clicked
        // once they exist as views.
        assertTrue(waitUntil(() -> list.getChildCount() > 0));
        return list;
    }

    private View row(RecyclerView list, String title) throws Exception {
        assertTrue(waitUntil(() -> find(list, title) != null));
        // The row is looked up again after the wait, because the condition only yields a boolean.
        return find(list, title);
    }

    private void clickRow(RecyclerView list, String title) throws Exception {
        row(list, title).performClick();
        // 200 ms of looper time lets the click's effects run before the next step.
        AppRun.idle(200);
    }

    private static View find(RecyclerView list, String title) {
        // Only laid-out children are scanned, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.contentEquals(((TextView) child.findViewById(R.id.title)).getText())) return child;
        }
        return null;
    }

    private static View chip(StartActivity start, int recycler, String title) {
        return find(start.findViewById(recycler), title);
    }

    private static List<String> chips(StartActivity start, int recycler) {
        RecyclerView list = start.findViewById(recycler);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Titles are collected in child order, which is the order the chips appear on screen.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private <T> T onIo(Callable<T> work) throws Exception {
        // Blocks the caller for at most 10 s; a longer wait throws TimeoutException, which fails
        // the test.
        return io.submit(work).get(10, TimeUnit.SECONDS);
    }

    /** Runs the main looper, its clock going on, until the condition holds or 10 s have passed. */
    static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time. Each pass advances the looper's clock by 20 ms and then
        // really sleeps 10 ms so the io thread can progress; false is returned at the deadline so
        // the caller's assertTrue fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return true;
            Thread.sleep(10);
        }
        return false;
    }
}

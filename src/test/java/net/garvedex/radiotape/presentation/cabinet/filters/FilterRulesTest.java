/*
 * Checks the filter rules two ways. The first test calls SettingFiltersDB's companion directly:
 * create turns checked rows into ids, and applyFilters maps those ids back onto new unchecked
 * copies of the same countries, so nothing but the ids carries over. The second test goes end to
 * end through the running app. It saves on a single-thread executor, waits for chips on the start
 * screen, closes one chip and then reads storage again. FiltersJobsTest.waitUntil advances the
 * main looper between these asynchronous steps.
 */
package net.garvedex.radiotape.presentation.cabinet.filters;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import net.garvedex.radiotape.data.model.City;
import net.garvedex.radiotape.data.model.Country;
import net.garvedex.radiotape.data.model.Filtrable;
import net.garvedex.radiotape.data.model.Genre;
import net.garvedex.radiotape.domain.filters.FiltersInteractor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The rules the filter jobs rest on: "all" rows, the chips applyFilters makes, a city chip's removal. */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {

    /**
     * Each country lists an "All cities" row with id -1 first, whose parent id is the country's
     * id; Germany (1) then holds Berlin 10 and Hamburg 11.
     */
    private static Country germany() {
        return new Country(1L, "Germany", asList(new City(-1L, "All cities", 1L), new City(10L, "Berlin", 1L), new City(11L, "Hamburg", 1L)));
    }

    /**
     * France (2) lists Lyon 21 before Paris 20, so index 2 below is Paris even though Paris has
     * the lower id.
     */
    private static Country france() {
        return new Country(2L, "France", asList(new City(-1L, "All cities", 2L), new City(21L, "Lyon", 2L), new City(20L, "Paris", 2L)));
    }

    @Test
    public void aCheckedAllRowIsStoredAsItsParentAndShownAsOneChip() {
        Country germany = germany();
        Country france = france();
        // Every Germany row is checked, its all row included, which is the case the test expects
        // to be stored as the country alone.
        for (City city : germany.getCityList()) city.setChecked(true);
        // Only Paris is checked in France, so France is expected as city 20 rather than as a
        // country.
        france.getCityList().get(2).setChecked(true);
        // The all-countries row stays unchecked at first, so it adds nothing to the ids until it
        // is checked near the end.
        Country allCountries = new Country(-1L, "All countries", singletonList(new City(-1L, "All cities", -1L)));

        SettingFiltersDB saved = SettingFiltersDB.Companion.create(asList(allCountries, germany, france), Collections.<Genre>emptyList());
        // Expected: country ids [1] for Germany and city ids [20] for Paris; Berlin and Hamburg
        // are not listed one by one because their country is.
        assertEquals(singletonList(1L), saved.getCountriesId());
        assertEquals(singletonList(20L), saved.getCityIds());

        // New copies with nothing checked, so any check asserted below can only come from
        // applyFilters reading the saved ids.
        Country shownGermany = germany();
        Country shownFrance = france();
        List<Filtrable> chips = new ArrayList<>();
        SettingFiltersDB.Companion.applyFilters(asList(shownGermany, shownFrance), saved.getCountriesId(), saved.getCityIds(), chips);
        // Chips follow list order: the whole Germany object as one chip, then the Paris city
        // object.
        assertEquals(asList(shownGermany, shownFrance.getCityList().get(2)), chips);
        // Berlin is checked through its stored country even though id 10 was never saved.
        assertTrue(shownGermany.getCityList().get(1).getChecked());
        assertFalse(shownFrance.getCityList().get(1).getChecked());

        allCountries.setChecked(true);
        // With the all-countries row checked, the expected country ids shrink to just [-1],
        // dropping Germany's 1.
        assertEquals(singletonList(-1L), SettingFiltersDB.Companion.create(asList(allCountries, germany, france), Collections.<Genre>emptyList()).getCountriesId());
    }

    @Test
    public void removingACityChipUnchecksOnlyThatCity() throws Exception {
        // Taken from the app's test container, so these saves are the ones the started app's
        // screen observes.
        FiltersInteractor filters = TestKodein.instance((App) RuntimeEnvironment.getApplication(), FiltersInteractor.class);
        ExecutorService io = Executors.newSingleThreadExecutor();
        // Each load runs on the io thread and gives up with a timeout after 10 s; the lambda is
        // reused by both checks below.
        Callable<SettingFiltersDB> load = () -> io.submit(filters::loadFilters).get(10, TimeUnit.SECONDS);
        RecyclerView chips = AppRun.startApp().findViewById(R.id.checked_countries_recycler);
        Country germany = germany();
        Country france = france();
        germany.getCityList().get(1).setChecked(true);
        france.getCityList().get(2).setChecked(true);
        // Blocks until the save has run on io, at most 10 s; Berlin and Paris are the only checked
        // rows.
        io.submit(() -> filters.saveFilters(asList(germany, france), Collections.<Genre>emptyList(), true)).get(10, TimeUnit.SECONDS);
        // Both chips must be laid out before one of them is closed.
        assertTrue(FiltersJobsTest.waitUntil(() -> chip(chips, "Berlin") != null && chip(chips, "Paris") != null));

        chip(chips, "Berlin").findViewById(R.id.close_button).performClick();

        // The removal is asynchronous, so storage is polled until the city ids are just Paris 20.
        assertTrue(FiltersJobsTest.waitUntil(() -> load.call().getCityIds().equals(singletonList(20L))));
        // Unchecking Berlin must not store Germany or any other country as a side effect.
        assertEquals(Collections.<Long>emptyList(), load.call().getCountriesId());
        io.shutdownNow();
    }

    /**
     * Scans only the RecyclerView's laid-out children by their title text; null means "not shown
     * yet" to the wait conditions.
     */
    private static View chip(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.contentEquals(((TextView) child.findViewById(R.id.title)).getText())) return child;
        }
        return null;
    }
}

/*
 * Tests the DAOs bound in the app's Kodein container against the app's own database. Each call
 * goes through onIo, which runs it on one background thread and waits for it. One test writes the
 * filter settings twice and reads back a single row holding the second write. The other inserts
 * countries, cities, genres, subgenres and their link rows, then checks that the link queries
 * return only the linked rows.
 */
package net.garvedex.radiotape.data.db;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import net.garvedex.radiotape.App;
import net.garvedex.radiotape.TestKodein;
import net.garvedex.radiotape.data.db.dao.FiltersDao;
import net.garvedex.radiotape.data.db.dao.GenreDao;
import net.garvedex.radiotape.data.db.dao.LocationDao;
import net.garvedex.radiotape.data.db.model.CityDB;
import net.garvedex.radiotape.data.db.model.CountryCityDB;
import net.garvedex.radiotape.data.db.model.CountryDB;
import net.garvedex.radiotape.data.db.model.GenreDB;
import net.garvedex.radiotape.data.db.model.GenreSubgenreDB;
import net.garvedex.radiotape.data.db.model.SettingFiltersDB;
import net.garvedex.radiotape.data.db.model.SubgenreDB;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DAOs the app binds, on its own database, off the main thread as the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class RadioDatabaseTest {
    /**
     * The Robolectric application is the app's App, passed to TestKodein as the KodeinAware source
     * of the bindings.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own executor.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // shutdownNow also interrupts a call still stuck, so threads do not pile up across tests.
        io.shutdownNow();
    }

    private <T> T onIo(Callable<T> work) throws Exception {
        // A call that hangs fails after 10 s with a TimeoutException, and an exception thrown by
        // the work comes back wrapped in an ExecutionException.
        return io.submit(work).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void filterSettingsRowRoundTrip() throws Exception {
        FiltersDao dao = TestKodein.instance(app, FiltersDao.class);
        // On a fresh database there is no settings row yet, so getSettings gives null.
        assertNull(onIo(dao::getSettings));

        // The block returns null only because a Callable must return a value.
        onIo(() -> { dao.update(new SettingFiltersDB(asList(3L, 4L), singletonList(7L), singletonList(-1L),
                Collections.<Long>emptyList())); return null; });
        // The second update overwrites all four lists of the first.
        onIo(() -> { dao.update(new SettingFiltersDB(singletonList(5L), asList(70L, 71L), singletonList(2L),
                singletonList(20L))); return null; });

        SettingFiltersDB read = onIo(dao::getSettings);
        // The id comes out as 666 although the test passed none, so every update writes the same
        // single row.
        assertEquals(666L, read.getId());
        assertEquals(singletonList(5L), read.getCountriesId());
        assertEquals(asList(70L, 71L), read.getCityIds());
        assertEquals(singletonList(2L), read.getGenreIds());
        assertEquals(singletonList(20L), read.getSubgenreIds());
    }

    @Test
    public void citiesOfCountryAndSubgenresOfGenreFollowLinks() throws Exception {
        LocationDao location = TestKodein.instance(app, LocationDao.class);
        GenreDao genres = TestKodein.instance(app, GenreDao.class);
        onIo(() -> {
            // Country 1 links to cities 10 and 11, and country 2 to city 12.
            location.insertAllCountries(asList(new CountryDB(1L, "A"), new CountryDB(2L, "B")));
            location.insertAllCities(asList(new CityDB(10L, "a1"), new CityDB(11L, "a2"), new CityDB(12L, "b1")));
            location.insertAllCountryCity(asList(new CountryCityDB(1L, 10L), new CountryCityDB(1L, 11L),
                    new CountryCityDB(2L, 12L)));
            genres.insertAllGenres(asList(new GenreDB(5L, "G"), new GenreDB(6L, "H")));
            genres.insertAllSubGenres(asList(new SubgenreDB(50L, "g1"), new SubgenreDB(51L, "g2"),
                    new SubgenreDB(60L, "h1")));
            // Genre 5 links to subgenres 50 and 51, and genre 6 to subgenre 60.
            genres.insertAllGenreSubgenre(asList(new GenreSubgenreDB(5L, 50L), new GenreSubgenreDB(5L, 51L),
                    new GenreSubgenreDB(6L, 60L)));
            return null;
        });

        List<Long> cityIds = new ArrayList<>();
        for (CityDB city : onIo(() -> location.getCitiesForCountry(1L))) cityIds.add(city.getId());
        // Sorted because the query's row order is not part of what is checked.
        Collections.sort(cityIds);
        assertEquals(asList(10L, 11L), cityIds);

        List<Long> subgenreIds = new ArrayList<>();
        // Subgenres of a genre are read through LocationDao, not GenreDao.
        for (SubgenreDB subgenre : onIo(() -> location.getSubgenres(6L))) subgenreIds.add(subgenre.getId());
        assertEquals(singletonList(60L), subgenreIds);
        // Counts the subgenres of both genres: 50, 51 and 60.
        assertEquals(3, onIo(genres::getAllSubGenres).size());
        // A country with no links gives an empty list, not null.
        assertTrue(onIo(() -> location.getCitiesForCountry(3L)).isEmpty());
    }
}

/*
 * Drives the SDK's location-picker base controllers through a minimal city picker hosted in a
 * Robolectric activity, against a stub gRPC server started for each test. CityPicker records every
 * query it is asked to search and answers with a one-city list named after the query. Its Results,
 * Recents and Suggested child controllers expose what the framework hands them, so the tests can
 * check it. Picking a result stores the city as a recent search in category 7, and storedRecents
 * reads that category back to confirm the write.
 */
package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bluelinelabs.conductor.Controller;
import com.ralnotec.sdk.base.locationpicker.controller.BaseLocationComponentController;
import com.ralnotec.sdk.base.locationpicker.controller.BaseRecentSearchesController;
import com.ralnotec.sdk.base.locationpicker.controller.BaseSearchResultController;
import com.ralnotec.sdk.base.locationpicker.controller.BaseSuggestedCitiesController;
import com.ralnotec.sdk.calendar.model.CalendarRequest;
import com.ralnotec.sdk.db.RecentSearch;
import com.ralnotec.sdk.db.daowrapper.CategoryRecentSearchAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import stubs.superapp.NucleiGrpcServer;

/**
 * The location picker framework, with the smallest screen a category would build on it: a search
 * runs once typing pauses, the picked city reaches the screen and is kept as a recent search, and
 * the picker offers at most three recent searches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationPickerTest {
    /**
     * One category id is shared by the picker, the recent-searches controller and storedRecents,
     * so they all read and write the same rows.
     */
    private static final int CATEGORY = 7;
    private NucleiGrpcServer server;

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
        SdkTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Counts the stored recent searches for CATEGORY on the io scheduler. If no list is emitted,
     * the default empty list makes the count 0.
     */
    private static int storedRecents() {
        return new CategoryRecentSearchAdapter().getRecentSearch(CATEGORY).subscribeOn(Schedulers.io())
                .blockingGet(new ArrayList<>()).size();
    }

    @Test
    public void searchRunsWhenTypingPausesAndThePickedCityIsKept() {
        // setup() runs the activity through its creation, which calls getController and builds the
        // picker.
        CityPickerActivity activity = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        CityPicker picker = activity.picker;
        EditText bar = picker.getView().findViewById(R.id.search_bar);
        // Three edits in quick succession: "G" and "Go" are shorter than the three-character
        // limit, and the typing pauses only after "Goa".
        bar.setText("G");
        bar.setText("Go");
        bar.setText("Goa");

        // Waits until the results controller exists and has received a result list.
        SdkTestSupport.await(() -> picker.results != null && picker.results.shown != null);
        // distinct() is applied because the same text may be searched more than once. The
        // assertion is only that "Goa" was the only text searched.
        assertEquals(List.of("Goa"), picker.queries.stream().distinct().collect(Collectors.toList()));
        // A tap is simulated by pushing the first shown result into the results controller's click
        // subject.
        picker.results.getSearchItemClickSubject().onNext(picker.results.shown.get(0));

        assertEquals("Goa", picker.picked.get(0).cityName);
        // The pick is written to the database off the test thread, so the test polls until one
        // recent search is stored.
        SdkTestSupport.await(() -> storedRecents() == 1);
    }

    @Test
    public void atMostThreeRecentSearchesAreOffered() {
        CompositeDisposable disposables = new CompositeDisposable();
        // Four cities are stored, one more than the picker offers. Each city's name is both its
        // key and, as UTF-8 bytes, its payload.
        for (String city : new String[]{"Pune", "Agra", "Kochi", "Surat"}) {
            new CategoryRecentSearchAdapter().addRecentSearch(CATEGORY, city.getBytes(StandardCharsets.UTF_8), city, disposables);
        }
        SdkTestSupport.await(() -> storedRecents() == 4);

        CityPickerActivity activity = Robolectric.buildActivity(CityPickerActivity.class).setup().get();

        // suggestedRecents stays null until Suggested receives the recent searches from the
        // framework.
        SdkTestSupport.await(() -> activity.picker.suggestedRecents != null);
        assertEquals(3, activity.picker.suggestedRecents.size());
    }

    public static class CityPickerActivity extends LocationPickerActivity {
        CityPicker picker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompat widgets need an AppCompat
            // theme when the views are inflated.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public Controller getController() {
            // Built only once, so repeated calls return the same controller and the test can reach
            // it through the picker field.
            if (picker == null) {
                picker = new CityPicker(new Bundle());
            }
            return picker;
        }
    }

    /**
     * Results come as a list of locations, and the suggested-cities controller is typed on String.
     */
    public static class CityPicker extends BaseLocationComponentController<List<CalendarRequest.Location>, String> {
        /**
         * Every text the framework asked to search, in order.
         */
        final List<String> queries = new ArrayList<>();
        /**
         * Every location picked from search results, recent searches or suggested cities.
         */
        final List<CalendarRequest.Location> picked = new ArrayList<>();
        Results results;
        List<CalendarRequest.Location> suggestedRecents;

        public CityPicker(Bundle args) {
            super(args);
        }

        static CalendarRequest.Location city(String name) {
            CalendarRequest.Location location = new CalendarRequest.Location();
            location.cityName = name;
            return location;
        }

        @Override
        public Observable<List<CalendarRequest.Location>> getSearchResultsObservable(String query) {
            queries.add(query);
            return Observable.just(List.of(city(query)));
        }

        @Override
        public void onSearchResultItemClick(CalendarRequest.Location result, String source) {
            picked.add(result);
            // Keeps the pick as a recent search, with the city name's bytes as the payload and the
            // name as the key.
            updateCityInDB(result.cityName.getBytes(StandardCharsets.UTF_8), result.cityName);
        }

        @Override
        public BaseSearchResultController<List<CalendarRequest.Location>> getSearchResultControllerInstance() {
            // Keeps a reference to the created controller so the test can read its results and
            // push clicks into it.
            results = new Results();
            return results;
        }

        @Override
        public BaseRecentSearchesController getRecentSearchesControllerInstance() {
            return new Recents();
        }

        @Override
        public BaseSuggestedCitiesController<String> getSuggestedCitiesControllerInstance() {
            // Passes the picker so Suggested can hand the recent searches back to it.
            return new Suggested(this);
        }

        @Override public int getCategoryId() { return CATEGORY; }
        /**
         * Texts shorter than three characters are not expected to reach
         * getSearchResultsObservable.
         */
        @Override public int getCategoryMinSearchCharLimit() { return 3; }
        @Override public String getSearchBarHintText() { return "City"; }
        @Override public void setGpsLayoutElements() { }
        @Override public void handleLocationPickerBack() { getActivity().finish(); }
        @Override public void onSearchResultItemClickError(Throwable e, String source) { }
        @Override public void onRecentSearchItemClick(CalendarRequest.Location result, String source) { picked.add(result); }
        @Override public void onRecentSearchItemClickError(Throwable e, String source) { }
        @Override public void onSuggestedCityItemClick(CalendarRequest.Location result, String source) { picked.add(result); }
        @Override public void onSuggestedCityItemClickError(Throwable e, String source) { }
        @Override public void onGpsLocationSuccess(Location location) { }
        @Override public void onGpsLocationFailure(Throwable e) { }
    }

    /**
     * Stores the last result list the framework delivers in shown, and does nothing on error.
     */
    public static class Results extends BaseSearchResultController<List<CalendarRequest.Location>> {
        List<CalendarRequest.Location> shown;

        @Override public int getControllerLayoutResId() { return android.R.layout.simple_list_item_1; }
        @Override public void onControllerViewInitialized(View view) { }
        @Override public void onSearchResults(List<CalendarRequest.Location> results) { shown = results; }
        @Override public void onSearchResultsError(Throwable error) { }
    }

    public static class Recents extends BaseRecentSearchesController {
        @Override
        public void onRecentSearchesSuccess(List<RecentSearch> recentSearches) {
            // Turns each stored recent search into a location named after its key, since the
            // picker keeps the city name as the key.
            updateAdapterDataSet(recentSearches.stream().map(r -> CityPicker.city(r.key)).collect(Collectors.toList()));
        }

        @Override public void onRecentSearchesFailure(Throwable throwable) { }
        @Override public int getCategoryId() { return CATEGORY; }
        @Override public Context getContext() { return getActivity(); }
        @Override public void onRecentSearchClick(CalendarRequest.Location location) { triggerRecentSearchesClickCallback(location); }
    }

    public static class Suggested extends BaseSuggestedCitiesController<String> {
        private CityPicker picker;

        /**
         * A public no-argument constructor, which Conductor uses when it recreates a controller. A
         * copy made this way has no picker.
         */
        public Suggested() {
        }

        Suggested(CityPicker picker) {
            this.picker = picker;
        }

        @Override public int getControllerLayoutResId() { return android.R.layout.simple_list_item_1; }
        @Override public void onControllerViewInitialized(View view) { }
        @Override public void populateRecentSearchesResponse(List<CalendarRequest.Location> recentSearches) {
            // Reports to the picker the recent searches it was offered, which the test checks is
            // at most three.
            picker.suggestedRecents = recentSearches;
        }
    }
}

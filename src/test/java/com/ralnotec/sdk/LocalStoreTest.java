/*
 * Tests the SDK's local storage by starting a stub gRPC server and the SDK against it before each
 * test, and closing the server after. Each test writes through a recent-search adapter, a
 * recent-search repository, the raw recent-search DAO or the landing-grid repository. Where a
 * write completes off the test thread, the test polls with SdkTestSupport.await until it shows up.
 * Room reads run on the io scheduler through onIo and are checked with JUnit assertions.
 */
package com.ralnotec.sdk;

import android.app.Application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ralnotec.sdk.db.RecentSearch;
import com.ralnotec.sdk.db.RecentSearchRequestDatabase;
import com.ralnotec.sdk.db.dao.RecentSearchesRequestDao;
import com.ralnotec.sdk.db.daowrapper.CategoryRecentSearchAdapter;
import com.ralnotec.sdk.db.daowrapper.LandingGridRepositoryImpl;
import com.ralnotec.sdk.db.daowrapper.RecentSearchRepositoryImpl;
import com.ralnotec.sdk.db.tables.LandingGrid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import stubs.superapp.NucleiGrpcServer;

/**
 * The SDK's Room database: recent searches per category (newest first, at most 10 kept, a key
 * stored once) and the landing grid, of which only the latest is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalStoreTest {
    /**
     * Created fresh in setUp and closed in tearDown, so no test sees another test's server state.
     */
    private NucleiGrpcServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started first because its handle is what startSdk is given.
        server = new NucleiGrpcServer().start();
        SdkTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void recentSearchesAreTrimmedAndKeysKeptOnce() throws Exception {
        CategoryRecentSearchAdapter adapter = new CategoryRecentSearchAdapter();
        CompositeDisposable disposables = new CompositeDisposable();
        // Twelve keys, key0 to key11, go into category 3, each with a one-byte payload equal to
        // its index. That is two more than the ten kept, so key0 and key1 should be trimmed.
        for (int i = 0; i < 12; i++) {
            String key = "key" + i;
            adapter.addRecentSearch(3, new byte[]{(byte) i}, key, disposables);
            // Waits until the row is readable before adding the next one, so the rows land one
            // after another.
            SdkTestSupport.await(() -> onIo(() -> adapter.recentSearchDao.isKeyExists(key, 3)) == 1);
            // A short pause keeps successive rows from sharing a time, so their newest-first order
            // is fixed.
            Thread.sleep(2);
        }
        // Re-saving key9 with payload 42 should leave one key9 row, moved to the front and
        // carrying the new payload.
        adapter.addRecentSearch(3, new byte[]{42}, "key9", disposables);
        List<RecentSearch> result = new ArrayList<>();
        // The list is cleared on each poll so only the latest read is checked. Both conditions
        // must hold: the trim to 10 has happened and the re-saved key9 is first.
        SdkTestSupport.await(() -> {
            result.clear();
            result.addAll(adapter.recentSearchDao.fetchAllCategoryId(3).subscribeOn(Schedulers.io()).blockingGet());
            return result.size() == 10 && "key9".equals(result.get(0).key);
        });

        // 42 rather than 9 shows the re-saved key's payload replaced the old one instead of a
        // second row being added.
        assertEquals(42, result.get(0).categoryData[0]);
        // key0 was the oldest of the twelve, so it is among the two rows trimmed away.
        assertEquals(0, (int) onIo(() -> adapter.recentSearchDao.isKeyExists("key0", 3)));
    }

    @Test
    public void trimmingACategoryKeepsOtherCategoriesRows() {
        // Takes the DAO straight from the SDK's database component, so rows are written without
        // the adapter's trimming.
        RecentSearchesRequestDao dao = NucleiApplication.getInstance().getComponent().getNucleiDatabase().recentSearchesRequestDao();
        // Both inserts and the delete run inside one io call, so they happen in this order on the
        // same thread.
        onIo(() -> {
            for (int category = 1; category <= 2; category++) {
                RecentSearchRequestDatabase row = new RecentSearchRequestDatabase();
                // Both rows get the same time and differ only in category, so only the category
                // can decide what the delete removes.
                row.setTimestamp(1000L);
                row.setCategory_id(category);
                row.setSearchkey("Muscat-Salalah-" + category);
                row.setSearch_object(new byte[]{1});
                dao.insert(row);
            }
            // Deleting with 2 must empty category 2 and leave the identical-looking category 1 row
            // alone.
            dao.delete(2);
            return true;
        });

        assertEquals(1, (int) onIo(() -> dao.getNumberOfRows(1)));
        assertEquals(0, (int) onIo(() -> dao.getNumberOfRows(2)));
    }

    @Test
    public void savingAKeyAgainLeavesTheSameKeyOfAnotherCategory() {
        RecentSearchRepositoryImpl repository = new RecentSearchRepositoryImpl();
        repository.insertRecentSearch(1, "Muscat-Salalah", new byte[]{1});
        // Waits for each insert before the next, so the category 1 re-save below comes last.
        SdkTestSupport.await(() -> onIo(() -> repository.recentSearchesDao.isKeyExists("Muscat-Salalah", 1)) == 1);
        repository.insertRecentSearch(2, "Muscat-Salalah", new byte[]{2});
        SdkTestSupport.await(() -> onIo(() -> repository.recentSearchesDao.isKeyExists("Muscat-Salalah", 2)) == 1);
        repository.insertRecentSearch(1, "Muscat-Salalah", new byte[]{3});
        // Polls until category 1's newest payload is the re-saved byte 3.
        SdkTestSupport.await(() -> onIo(() -> repository.getRecentSearches(1, 10).blockingGet()).get(0)[0] == 3);

        // Category 2 still holds its own payload 2, so re-saving a key in one category does not
        // touch the same key in another.
        assertArrayEquals(new byte[]{2}, onIo(() -> repository.getRecentSearches(2, 10).blockingGet()).get(0));
    }

    /** Room refuses queries on the main thread, as the SDK's own reads run on io. */
    private static <T> T onIo(Callable<T> query) {
        // blockingGet waits for the io thread and hands the value, or the thrown error, back to
        // the test thread.
        return Single.fromCallable(query).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void landingGridKeepsOnlyTheLatest() {
        // The repository wraps the landing-grid DAO taken from the SDK's database component.
        LandingGridRepositoryImpl repository = new LandingGridRepositoryImpl(
                NucleiApplication.getInstance().getComponent().getNucleiDatabase().landingGridDaoDao());
        List<List<LandingGrid>> grids = new ArrayList<>();
        repository.storeGridData(new byte[]{1});
        // Waits for the first one-byte grid to be readable as a single row.
        SdkTestSupport.await(() -> {
            grids.clear();
            grids.add(repository.getGridData().subscribeOn(Schedulers.io()).blockingGet());
            return grids.get(0).size() == 1;
        });
        repository.storeGridData(new byte[]{2, 3});
        // The first grid has length 1, so length 2 shows the second write has landed. A size of 1
        // shows it replaced the first grid rather than joining it.
        SdkTestSupport.await(() -> {
            grids.clear();
            grids.add(repository.getGridData().subscribeOn(Schedulers.io()).blockingGet());
            return grids.get(0).size() == 1 && grids.get(0).get(0).gridData.length == 2;
        });

        assertArrayEquals(new byte[]{2, 3}, grids.get(0).get(0).gridData);
    }
}

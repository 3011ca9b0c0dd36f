/*
 * Keeps a per-category list of recent searches in the RecentSearch DAO. addRecentSearch first
 * schedules a trim and then an insert or update, both on the io scheduler, and each subscription
 * goes into the caller's CompositeDisposable so that disposing it cancels pending work.
 * getRecentSearch reads at most maxSearches entries for a category.
 */
package com.ralnotec.sdk.db.daowrapper;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.db.RecentSearch;
import com.ralnotec.sdk.db.dao.RecentSearchDao;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CategoryRecentSearchAdapter {

    public static final String TAG = CategoryRecentSearchAdapter.class.getSimpleName();
    public RecentSearchDao recentSearchDao;
    /**
     * This limit sets both how many entries getRecentSearch fetches and how many trimOldEntries
     * keeps.
     */
    public int maxSearches = 10;

    public CategoryRecentSearchAdapter() {
        recentSearchDao = NucleiApplication.getInstance().getComponent().getNucleiDatabase().recentSearchDao();
    }

    public void addRecentSearch(final int categoryId, final byte[] categoryData, final String query, final CompositeDisposable compositeDisposable) {

        final RecentSearch recentSearch = new RecentSearch();
        recentSearch.setCategoryId(categoryId);
        recentSearch.setCategoryData(categoryData);
        recentSearch.setKey(query);
        recentSearch.setTimestamp(System.currentTimeMillis());

        // The trim and the write are separate io subscriptions with no ordering between them. The
        // list the trim sees may therefore include the new entry or not.
        trimOldEntries(categoryId, compositeDisposable);

        compositeDisposable.add(Completable.fromAction(() -> {
            // An existing key is refreshed in place, so the same query never gets a second row.
            // The update stamps a new time rather than the timestamp set on recentSearch above.
            final boolean exists = recentSearchDao.isKeyExists(query,categoryId) != 0;
            if (exists) {
                recentSearchDao.update(System.currentTimeMillis(),query,categoryData,categoryId);
            } else {
                recentSearchDao.insertAll(recentSearch);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> Logger.log(TAG, "addRecentSearch success"),
                        throwable -> {
                            Logger.log(TAG, "addRecentSearch failed:" + throwable);
                        }
                ));

    }

    public void deleteRecentSearch(RecentSearch recentSearch) {
        // Unlike the other methods, this calls the DAO directly on the caller's thread.
        recentSearchDao.delete(recentSearch);
    }

    public Maybe<List<RecentSearch>> getRecentSearch(int categoryId) {
        return recentSearchDao.fetchByCategoryId(categoryId, maxSearches);
    }

    public final void trimOldEntries(int categoryId, CompositeDisposable compositeDisposable) {
        compositeDisposable.add(recentSearchDao.fetchAllCategoryId(categoryId)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .switchMap(recentSearchList -> {
                    // A list at or under the limit is left alone, and false is emitted as the log
                    // value.
                    if (recentSearchList.size() <= maxSearches) {
                        return Observable.just(false);
                    }

                    // Every entry after the first maxSearches is deleted. For example, 13 entries
                    // with a limit of 10 delete the entries at indices 10 to 12. Which entries
                    // survive depends on the order in which fetchAllCategoryId returns them.
                    List<RecentSearch> oldEntries = recentSearchList.subList(maxSearches, recentSearchList.size());
                    for (RecentSearch oldEntry : oldEntries) {
                        // Each deletion is its own io subscription added to the same disposable,
                        // so deletions may finish after this operator has emitted true.
                        deleteEntry(oldEntry, compositeDisposable);
                    }

                    return Observable.just(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        expired -> Logger.log(TAG, "refreshDb: " + expired),
                        throwable -> Logger.log(TAG, "refreshDb:false " + throwable.getMessage())
                ));
    }

    public final void deleteEntry(RecentSearch recentSearch, CompositeDisposable compositeDisposable) {
        compositeDisposable.add(Completable.fromAction(() -> {
            recentSearchDao.delete(recentSearch);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> Logger.log(TAG, "delete success"),
                        throwable -> Logger.log(TAG, "delete failed:" + throwable))
        );
    }
}

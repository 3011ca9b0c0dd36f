/*
 * Repository for recent search requests, backed by the RecentSearchesRequestDao. A save either
 * refreshes a row with the same key and category, or inserts a new one after removing the oldest
 * when the category already holds ten rows. That work runs on the io scheduler, and its outcome is
 * only logged. Reads return the DAO's Maybe, newest first.
 */
package com.ralnotec.sdk.db.daowrapper;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.db.RecentSearchRepository;
import com.ralnotec.sdk.db.RecentSearchRequestDatabase;
import com.ralnotec.sdk.db.dao.RecentSearchesRequestDao;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RecentSearchRepositoryImpl implements RecentSearchRepository {

    public RecentSearchesRequestDao recentSearchesDao;

    public RecentSearchRepositoryImpl() {
        recentSearchesDao = NucleiApplication.getInstance().getComponent().getNucleiDatabase().recentSearchesRequestDao();
    }

    @Override
    public Maybe<List<byte[]>> getRecentSearches(int categoryId, int totalNoOfSearches) {
        return recentSearchesDao.getRecentSearches(categoryId, totalNoOfSearches);
    }

    @Override
    public void insertRecentSearch(int categoryId, String key, byte[] searchObject) {
        RecentSearchRequestDatabase recentSearch = new RecentSearchRequestDatabase();
        // The timestamp set here is used only when a new row is inserted. An existing key is given
        // a fresh time by update.
        recentSearch.setTimestamp(System.currentTimeMillis());
        recentSearch.setCategory_id(categoryId);
        recentSearch.setSearchkey(key);
        recentSearch.setSearch_object(searchObject);
        saveRecentSearch(recentSearch);
    }

    public final void saveRecentSearch(RecentSearchRequestDatabase recentSearch) {
        Observable.fromCallable(() -> {
            // A count above zero means this key is already stored for the category, so its
            // timestamp and object are overwritten instead of a second row being added.
            if (recentSearchesDao.isKeyExists(recentSearch.getSearchkey(), recentSearch.getCategory_id()) != 0) {
                Logger.log("GetInsertRecentSearches", "the search object is already there in the database.");
                recentSearchesDao.update(System.currentTimeMillis(), recentSearch.getSearchkey(), recentSearch.getSearch_object(), recentSearch.getCategory_id());
                Logger.log("GetInsertRecentSearches", "the existing object is now updated.");
            } else {
                // At 10 or more rows, the oldest row goes first. For example, 10 rows plus one new
                // search leaves 10 rows. Rows sharing the oldest timestamp are all removed
                // together.
                if (recentSearchesDao.getNumberOfRows(recentSearch.getCategory_id()) >= 10) {
                    Logger.log("GetInsertRecentSearches", "entries are more than 10. deleting the oldest entry.. ");
                    recentSearchesDao.delete(recentSearch.getCategory_id());
                }
                Logger.log("GetInsertRecentSearches", "inserting the recent entry..");
                recentSearchesDao.insert(recentSearch);
            }
            // true is always returned when no DAO call throws. A failure only reaches the error
            // logger, and the exception itself is not logged.
            return true;
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
                aBoolean -> Logger.log("GetInsertRecentSearches", "Recent search request insert/update success= " + (aBoolean)),
                throwable -> Logger.log("GetInsertRecentSearches", "Recent search request insert/update Failed")
        );

    }
}

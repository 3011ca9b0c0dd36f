/*
 * Keeps a single landing grid blob in the LandingGrid table. storeGridData replaces the table
 * contents in the background, and getGridData returns the DAO's Maybe unchanged.
 */
package com.ralnotec.sdk.db.daowrapper;

import com.ralnotec.sdk.db.dao.LandingGridDao;
import com.ralnotec.sdk.db.tables.LandingGrid;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LandingGridRepositoryImpl {
    public LandingGridDao landingGridDao;

    public static final String TAG = LandingGridRepositoryImpl.class.getSimpleName();

    public LandingGridRepositoryImpl (LandingGridDao landingGridDao) {
        this.landingGridDao = landingGridDao;
    }

    public Maybe<List<LandingGrid>> getGridData() {
        // No scheduler is applied, so the caller chooses where the query runs.
        return landingGridDao.getAll();
    }

    public void storeGridData(byte[] gridData) {

        final LandingGrid landingGrid = new LandingGrid();
        landingGrid.gridData = gridData;


        // The subscription is not kept or returned, so callers cannot cancel it or wait for it.
        // Success and failure are only logged.
        Observable.fromCallable(() -> {
            // Clearing before inserting leaves just the newest grid row, provided the insert
            // succeeds.
            landingGridDao.deleteAll();
            landingGridDao.insert(landingGrid);
            return true;
        }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aBoolean -> Logger.log(TAG, "storeGridData success: "),
                        throwable -> Logger.log(TAG, "storeGridData is failed: " + throwable.getMessage())
                );

    }

}

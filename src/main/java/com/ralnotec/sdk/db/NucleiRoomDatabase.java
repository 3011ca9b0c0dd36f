/*
 * Declares the Room database with four DAO accessors and adds a way to empty the search and
 * landing-grid tables off the calling thread, while the concrete subclass supplies the DAOs and
 * the schema.
 */
package com.ralnotec.sdk.db;

import androidx.room.RoomDatabase;

import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.db.dao.CountryListDao;
import com.ralnotec.sdk.db.dao.LandingGridDao;
import com.ralnotec.sdk.db.dao.RecentSearchDao;
import com.ralnotec.sdk.db.dao.RecentSearchesRequestDao;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.Observable;

@SuppressWarnings("PMD.AbstractNaming")
public abstract class NucleiRoomDatabase extends RoomDatabase {

    public abstract RecentSearchesRequestDao recentSearchesRequestDao();

    public abstract RecentSearchDao recentSearchDao();

    public abstract LandingGridDao landingGridDaoDao();

    public abstract CountryListDao countryListDataDao();

    public void clearAllTablesInWorkerThread() {
        RxSchedulersAbstractBase rxSchedular = NucleiApplication.getInstance().getComponent().getRxSchedular();
        // Deletion runs on the computation scheduler and is observed on the main thread; a delete
        // error goes to Logger::logException, and completion logs a message.
        deleteSearchAndGridData().subscribeOn(rxSchedular.getComputationScheduler())
                .observeOn(rxSchedular.getMainThreadScheduler())
                .subscribe(o -> { }, Logger::logException, () -> Logger.log("All DB TABLES CLEAR"));
    }

    public final <T> Observable<T> deleteSearchAndGridData() {
        // Emits no items, only completion, so T is never produced, and countrylist keeps its rows.
        // If a deleteAll throws, Observable.create forwards it to onError and the remaining
        // deletes are skipped.
        return Observable.create(e -> {
            recentSearchDao().deleteAll();
            recentSearchesRequestDao().deleteAll();
            landingGridDaoDao().deleteAll();
            e.onComplete();
        });
    }

}

/*
 * Persists a single country list and reads it back, converting between the business object and the
 * table entity with CountryDataMapper. Writes replace the whole table and run on the computation
 * scheduler. Reads run on the io scheduler, and both deliver results on the main-thread scheduler
 * from the injected RxSchedulersAbstractBase.
 */
package com.ralnotec.sdk.db.daowrapper;

import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.db.dao.CountryListDao;
import com.ralnotec.sdk.db.mapper.CountryDataMapper;
import com.ralnotec.sdk.db.tables.CountryListDataEntity;
import com.ralnotec.sdk.model.CountryListBo;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public class CountryDataRepository {
    public CountryListDao countryListDao;
    public RxSchedulersAbstractBase schedulers;

    public CountryDataRepository(CountryListDao countryListDao, RxSchedulersAbstractBase schedulers) {
        this.countryListDao = countryListDao;
        this.schedulers = schedulers;

    }


    public final Observable<Object> saveCountryData(CountryListDataEntity countryListEntity) {
        // deleteAll runs before insert, so the table holds only the newest list. If either call
        // throws, Observable.create sends the exception to onError and true is never emitted.
        return Observable.create(emitter -> {
            countryListDao.deleteAll();
            countryListDao.insert(countryListEntity);
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(schedulers.getComputationScheduler())
                .observeOn(schedulers.getMainThreadScheduler());
    }

    public Maybe<CountryListBo> getReadCountriesDataObservable() {
        // The map comes after observeOn, so the entity-to-business-object conversion runs on the
        // main-thread scheduler.
        return countryListDao.getAll().subscribeOn(schedulers.getIOScheduler())
                .observeOn(schedulers.getMainThreadScheduler()).map(CountryDataMapper::fromEntityToBo);
    }

    public Observable<Object> getSaveCountiesObservable(final CountryListBo countryListBo) {
        return saveCountryData(CountryDataMapper.fromBoToEntity(countryListBo));
    }
}

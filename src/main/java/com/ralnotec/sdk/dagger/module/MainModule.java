/*
 * Tells the graph how to build its core objects. These are the Application and its Context, a Room
 * database with its DAOs and repositories, interactors built on the ICommonService client, the
 * presenters that wrap them, an event bus and Rx schedulers. The module holds only the Application
 * given to its constructor. Each other binding is derived from that Application or from bindings
 * such as ICommonService that other modules supply. Methods marked @Singleton run at most once per
 * component. The presenter methods lack that mark, so each request builds a new presenter around
 * the shared singleton interactor.
 */
package com.ralnotec.sdk.dagger.module;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.ralnotec.eventbus.DefaultEventBus;
import com.ralnotec.rx.RxSchedulers;
import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.DependencyComponentHelper;
import com.ralnotec.sdk.addOn.AddOnIntractor;
import com.ralnotec.sdk.addOn.NuAddOnPresenter;
import com.ralnotec.sdk.db.NucleiRoomDatabase;
import com.ralnotec.sdk.db.RecentSearchRepository;
import com.ralnotec.sdk.db.dao.LandingGridDao;
import com.ralnotec.sdk.db.dao.RecentSearchDao;
import com.ralnotec.sdk.db.dao.RecentSearchesRequestDao;
import com.ralnotec.sdk.db.daowrapper.LandingGridRepositoryImpl;
import com.ralnotec.sdk.db.daowrapper.RecentSearchRepositoryImpl;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;
import com.ralnotec.sdk.landing.interfaces.LandingInteractor;
import com.ralnotec.sdk.landing.presenter.LandingPresenter;
import com.ralnotec.sdk.wallet.NuWalletPresenter;
import com.ralnotec.sdk.wallet.WalletInteractor;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class MainModule {
    /**
     * Set once in the constructor; it is the sole source of both the Application and Context
     * bindings.
     */
    public final Application application;

    public MainModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        // Returns the same Application object as provideApplication, so injected Context is
        // application-scoped and does not hold an activity.
        return application;
    }


    @Provides
    @Singleton
    public DependencyComponentHelper dependencyComponentHelper() {
        return new DependencyComponentHelper();
    }

    @Provides
    @Singleton
    public AddOnIntractor getAddOnInteractor(ICommonService service) {
        return new AddOnIntractor(service);
    }

    @Provides
    public NuAddOnPresenter getAddOnPresenter(AddOnIntractor interactor) {
        return new NuAddOnPresenter(interactor);
    }

    @Provides
    @Singleton
    public LandingGridDao getLandingGridDao(
            Context context,
            NucleiRoomDatabase database) {
        // The DAO comes from the singleton database, so all of its users share one database
        // connection pool.
        return database.landingGridDaoDao();
    }

    @Provides
    @Singleton
    public LandingInteractor getLandingInteractor(
            ICommonService service,
            LandingGridRepositoryImpl landingGridRepositoryImpl){
        // Needs both the remote service and the local grid repository, so building it requires the
        // network binding and the Room database to be available.
        return new LandingInteractor(service, landingGridRepositoryImpl);

    }

    @Provides
    public LandingPresenter getLandingPresenter(
            LandingInteractor landingInteractor){
        return new LandingPresenter(landingInteractor);
    }

    @Provides
    @Singleton
    public NucleiRoomDatabase getNucleiDatabase(Context context) {
        // Opens the database file named "nuclei_room_db". Each build() call creates a separate
        // RoomDatabase object, so the @Singleton scope is what keeps one instance per component.
        return Room.databaseBuilder(
                context,
                NucleiRoomDatabase.class,
                "nuclei_room_db").build();
    }

    @Provides
    @Singleton
    public RecentSearchRepository getRcentSearchRepository(Context context, NucleiRoomDatabase nucleiRoomDatabase) {
        return new RecentSearchRepositoryImpl();
    }

    @Provides
    @Singleton
    public RecentSearchDao getRecentSearchDao(Context context, NucleiRoomDatabase database) {
        // Like the other DAO providers, this one takes its DAO from the one singleton database
        // instance.
        return database.recentSearchDao();
    }

    @Provides
    @Singleton
    public RecentSearchesRequestDao getRecentSearchRequestDao(Context context, NucleiRoomDatabase database) {
        return database.recentSearchesRequestDao();
    }

    @Provides
    @Singleton
    public WalletInteractor getWalletInteractor(ICommonService service) {
        return new WalletInteractor(service);
    }

    @Provides
    public NuWalletPresenter getWalletPresenter(WalletInteractor interactor) {
        // Unscoped, like the other presenters: a new one per request around the singleton
        // WalletInteractor.
        return new NuWalletPresenter(interactor);
    }

    @Provides
    @Singleton
    public DefaultEventBus provideEventBus(RxSchedulersAbstractBase rxSchedulers) {
        // The bus is tied to the IO scheduler of the singleton RxSchedulersAbstractBase. That
        // binding is provided below as an RxSchedulers.
        return new DefaultEventBus(rxSchedulers.getIOScheduler());
    }

    @Provides
    @Singleton
    public LandingGridRepositoryImpl provideLandingRepositoryImpl(NucleiRoomDatabase database){
        // Builds the repository on the landing-grid DAO of the singleton database.
        // getLandingInteractor receives this same instance.
        return new LandingGridRepositoryImpl(database.landingGridDaoDao());
    }

    @Provides
    @Singleton
    public RxSchedulersAbstractBase provideRxSchedulers() {
        // Binds the abstract scheduler type to RxSchedulers, so provideEventBus depends only on
        // the base type.
        return new RxSchedulers();
    }


}

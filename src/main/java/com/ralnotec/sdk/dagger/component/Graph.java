/*
 * Declares the application-wide Dagger component. It merges the seven listed modules and inherits
 * every accessor of the extended component interfaces. It adds direct accessors for two
 * presenters, the Room database, the landing presenter and the recent-search repository. Callers
 * build it through Initializer.initialize with the Application, then pull objects from the
 * returned Graph. @Singleton bindings are cached per Graph instance, so building a second Graph
 * gives a separate set of singletons, including a second database instance.
 */
package com.ralnotec.sdk.dagger.component;

import android.app.Application;

import com.ralnotec.sdk.addOn.NuAddOnPresenter;
import com.ralnotec.sdk.dagger.module.DebugModule;
import com.ralnotec.sdk.dagger.module.MainModule;
import com.ralnotec.sdk.dagger.module.NetworkModule;
import com.ralnotec.sdk.dagger.module.RepositoryModule;
import com.ralnotec.sdk.dagger.module.RpcModule;
import com.ralnotec.sdk.dagger.module.SecurityModule;
import com.ralnotec.sdk.dagger.module.UtilModule;
import com.ralnotec.sdk.db.NucleiRoomDatabase;
import com.ralnotec.sdk.db.RecentSearchRepository;
import com.ralnotec.sdk.landing.presenter.LandingPresenter;
import com.ralnotec.sdk.wallet.NuWalletPresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        MainModule.class,
        SecurityModule.class,
        NetworkModule.class,
        RpcModule.class,
        UtilModule.class,
        DebugModule.class,
        RepositoryModule.class})
public interface Graph extends ApplicationComponent, SecurityComponent, NetworkServiceComponent,
        RpcComponent, UtilComponent, DebugComponent, RepositoryComponents {
    NuAddOnPresenter provideAddOnPresenter();
    NuWalletPresenter provideWalletPresenter();
    NucleiRoomDatabase getNucleiDatabase();
    LandingPresenter provideLandingPresenter();
    RecentSearchRepository getRecentSearchRepository();

    final class Initializer {
        /**
         * Only MainModule is passed in because it needs the Application. Dagger creates the other
         * listed modules itself.
         */
        public static Graph initialize(Application application) {
            return DaggerGraph
                    .builder()
                    .mainModule(new MainModule(application))
                    .build();
        }
    }
}

/*
 * Dagger module that brings the host's ProvidersFactory into the graph: it is built with the
 * factory, and each @Provides method forwards to the factory getter of the same name.
 */
package com.ralnotec.sdk.provider.base;

import com.ralnotec.sdk.provider.base.interfaces.IBaseAppProvider;
import com.ralnotec.sdk.provider.base.interfaces.IMenuProvider;
import com.ralnotec.sdk.provider.base.interfaces.IOnBoardingProvider;
import com.ralnotec.sdk.provider.base.interfaces.IPaymentsProvider;
import com.ralnotec.sdk.provider.base.interfaces.IThemeProvider;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the host's providers from its ProvidersFactory.
 */
@Module
public class ProviderModule {

    /**
     * Set once at construction; every provider method reads it, so a null factory fails on the
     * first lookup.
     */
    public final ProvidersFactory providersFactory;

    public ProviderModule(ProvidersFactory providersFactory) {
        this.providersFactory = providersFactory;
    }

    @Provides
    public IBaseAppProvider getBaseAppProvider() {
        return providersFactory.getBaseAppProvider();
    }

    @Provides
    public IMenuProvider getMenuProvider() {
        return providersFactory.getMenuProvider();
    }

    @Provides
    public IOnBoardingProvider getOnboardingProvider() {
        return providersFactory.getOnboardingProvider();
    }

    @Provides
    public IPaymentsProvider getPaymentProvider() {
        return providersFactory.getPaymentProvider();
    }

    @Provides
    public IThemeProvider getThemeProvider() {
        return providersFactory.getThemeProvider();
    }
}

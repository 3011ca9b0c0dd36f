/*
 * Dagger members injector for NucleiApplication: it holds one provider per @Inject field and
 * assigns the fields directly because they are public. Graph.inject in startDependencies is the
 * path that reaches it.
 */
package com.ralnotec.sdk;

import com.ralnotec.sdk.synapse.SynapseCallbackHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NucleiApplication_MembersInjector implements MembersInjector<NucleiApplication> {
  public final Provider<DependencyComponentHelper> dependencyComponentHelperProvider;

  public final Provider<SynapseCallbackHandler> synapseCallbackProvider;

  public NucleiApplication_MembersInjector(
      Provider<DependencyComponentHelper> dependencyComponentHelperProvider,
      Provider<SynapseCallbackHandler> synapseCallbackProvider) {
    this.dependencyComponentHelperProvider = dependencyComponentHelperProvider;
    this.synapseCallbackProvider = synapseCallbackProvider;
  }

  /**
   * Static factory that simply wraps the two providers.
   */
  public static MembersInjector<NucleiApplication> create(
      Provider<DependencyComponentHelper> dependencyComponentHelperProvider,
      Provider<SynapseCallbackHandler> synapseCallbackProvider) {
    return new NucleiApplication_MembersInjector(dependencyComponentHelperProvider, synapseCallbackProvider);
  }

  @Override
  public void injectMembers(NucleiApplication instance) {
    // Pulls a fresh value from each provider on every call, assigning the helper first and then
    // the Synapse callback.
    injectDependencyComponentHelper(instance, dependencyComponentHelperProvider.get());
    injectSynapseCallback(instance, synapseCallbackProvider.get());
  }

  public static void injectDependencyComponentHelper(NucleiApplication instance,
      DependencyComponentHelper dependencyComponentHelper) {
    instance.dependencyComponentHelper = dependencyComponentHelper;
  }

  public static void injectSynapseCallback(NucleiApplication instance,
      SynapseCallbackHandler synapseCallback) {
    instance.synapseCallback = synapseCallback;
  }
}

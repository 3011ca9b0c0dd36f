/*
 * Supplies the NucleiRoomDatabase by resolving the Context and calling
 * MainModule.getNucleiDatabase, which builds a Room database named "nuclei_room_db". The result is
 * null-checked by the static helper.
 */
package com.ralnotec.sdk.dagger.module;

import android.content.Context;

import com.ralnotec.sdk.db.NucleiRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetNucleiDatabaseFactory implements Factory<NucleiRoomDatabase> {
  public final MainModule module;

  public final Provider<Context> contextProvider;

  public MainModule_GetNucleiDatabaseFactory(MainModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NucleiRoomDatabase get() {
    // Calls the module, and so Room's build(), on every invocation. A single database per graph
    // depends on the @Singleton caching applied outside this class.
    return getNucleiDatabase(module, contextProvider.get());
  }

  public static MainModule_GetNucleiDatabaseFactory create(MainModule module,
      Provider<Context> contextProvider) {
    return new MainModule_GetNucleiDatabaseFactory(module, contextProvider);
  }

  public static NucleiRoomDatabase getNucleiDatabase(MainModule instance, Context context) {
    return Preconditions.checkNotNull(instance.getNucleiDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

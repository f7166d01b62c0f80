/*
 * Resolves a Context from its provider on each get and hands it to AppModule.provideAppDatabase,
 * failing with a NullPointerException carrying the listed message if the module returns null. The
 * call chain is get, provideInstance, then proxyProvideAppDatabase. The static methods let a
 * caller skip the Provider step and pass a module and a Context directly. Whether repeated calls
 * share one database depends on AppDatabase.get, not on this factory.
 */
package m24apps.notisaver.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import m24apps.notisaver.data.room.database.AppDatabase;

public final class AppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  public final AppModule module;

  public final Provider<Context> mContextProvider;

  public AppModule_ProvideAppDatabaseFactory(AppModule module, Provider<Context> mContextProvider) {
    this.module = module;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, mContextProvider);
  }

  public static AppModule_ProvideAppDatabaseFactory create(AppModule module,
      Provider<Context> mContextProvider) {
    return new AppModule_ProvideAppDatabaseFactory(module, mContextProvider);
  }

  public static AppDatabase provideInstance(AppModule module, Provider<Context> mContextProvider) {
    return proxyProvideAppDatabase(module, mContextProvider.get());
  }

  public static AppDatabase proxyProvideAppDatabase(AppModule instance, Context mContext) {
    return Preconditions.checkNotNull(instance.provideAppDatabase(mContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces an IRepository by pulling an AppDatabase from its provider and passing it to
 * AppModule.provideIRepository, which wraps it in a new Repository. The flow is get, then
 * provideInstance, which does the provider lookup, then the proxy, which throws a
 * NullPointerException if the module returns null. No result is stored, so every get builds
 * another Repository over whatever database the provider yields.
 */
package m24apps.notisaver.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.room.database.AppDatabase;

public final class AppModule_ProvideIRepositoryFactory implements Factory<IRepository> {
  public final AppModule module;

  public final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideIRepositoryFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public IRepository get() {
    return provideInstance(module, appDatabaseProvider);
  }

  public static AppModule_ProvideIRepositoryFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideIRepositoryFactory(module, appDatabaseProvider);
  }

  public static IRepository provideInstance(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return proxyProvideIRepository(module, appDatabaseProvider.get());
  }

  public static IRepository proxyProvideIRepository(AppModule instance,
      AppDatabase appDatabase) {
    return Preconditions.checkNotNull(instance.provideIRepository(appDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

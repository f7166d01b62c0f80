package m24apps.notisaver.di.module;

import f.c.b;
import f.c.d_2;

import h.a.a;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.room.database.AppDatabase;

/**
 * Each get() first obtains an AppDatabase from its provider and then has the module wrap it in a
 * new Repository.
 */
public final class AppModule_ProvideIRepositoryFactory implements b<IRepository> {
  public final AppModule module;

  public final a<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideIRepositoryFactory(AppModule module,
      a<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public IRepository get() {
    return provideInstance(module, appDatabaseProvider);
  }

  public static AppModule_ProvideIRepositoryFactory create(AppModule module,
      a<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideIRepositoryFactory(module, appDatabaseProvider);
  }

  public static IRepository provideInstance(AppModule module,
      a<AppDatabase> appDatabaseProvider) {
    return proxyProvideIRepository(module, appDatabaseProvider.get());
  }

  public static IRepository proxyProvideIRepository(AppModule instance,
      AppDatabase appDatabase) {
    IRepository repository = instance.provideIRepository(appDatabase);
    // As the message states, the module must not return null for the repository.
    d_2.a(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}

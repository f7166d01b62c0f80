/*
 * Supplies the application Context by calling AppModule.provideApplicationContext through get,
 * provideInstance and the proxy method in turn. It has no Provider dependencies because the module
 * already holds the Application. A null context from the module ends in a NullPointerException
 * with the listed message.
 */
package m24apps.notisaver.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  public final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  public static Context provideInstance(AppModule module) {
    return proxyProvideApplicationContext(module);
  }

  public static Context proxyProvideApplicationContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

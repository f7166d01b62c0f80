/*
 * Creates a LinearLayoutManager by taking a Context from its provider and calling
 * AppModule.provideLinearLayoutManager, which constructs a new manager around it. get routes
 * through provideInstance and then the null-checking proxy. Nothing is cached, so each get yields
 * a distinct manager. This matters because a RecyclerView layout manager cannot be attached to two
 * RecyclerViews at once.
 */
package m24apps.notisaver.di.module;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  public final AppModule module;

  public final Provider<Context> mContextProvider;

  public AppModule_ProvideLinearLayoutManagerFactory(AppModule module,
      Provider<Context> mContextProvider) {
    this.module = module;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public LinearLayoutManager get() {
    return provideInstance(module, mContextProvider);
  }

  public static AppModule_ProvideLinearLayoutManagerFactory create(AppModule module,
      Provider<Context> mContextProvider) {
    return new AppModule_ProvideLinearLayoutManagerFactory(module, mContextProvider);
  }

  public static LinearLayoutManager provideInstance(AppModule module,
      Provider<Context> mContextProvider) {
    return proxyProvideLinearLayoutManager(module, mContextProvider.get());
  }

  public static LinearLayoutManager proxyProvideLinearLayoutManager(AppModule instance,
      Context mContext) {
    return Preconditions.checkNotNull(instance.provideLinearLayoutManager(mContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

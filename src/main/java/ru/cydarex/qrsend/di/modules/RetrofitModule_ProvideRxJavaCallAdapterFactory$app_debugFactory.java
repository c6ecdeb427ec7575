/*
 * Supplies the Retrofit CallAdapter.Factory that RetrofitModule returns, with the module as its
 * only input, and calls the module on each get(). create() builds the factory around a module, and
 * the static method lets callers skip the factory; both reject a null result with
 * NullPointerException.
 */
package ru.cydarex.qrsend.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class RetrofitModule_ProvideRxJavaCallAdapterFactory$app_debugFactory implements Factory<CallAdapter.Factory> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideRxJavaCallAdapterFactory$app_debugFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    return provideRxJavaCallAdapterFactory$app_debug(module);
  }

  public static RetrofitModule_ProvideRxJavaCallAdapterFactory$app_debugFactory create(
      RetrofitModule module) {
    return new RetrofitModule_ProvideRxJavaCallAdapterFactory$app_debugFactory(module);
  }

  public static CallAdapter.Factory provideRxJavaCallAdapterFactory$app_debug(
      RetrofitModule instance) {
    return Preconditions.checkNotNull(instance.provideRxJavaCallAdapterFactory$app_debug(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies an OkHttpClient by calling RetrofitModule's method on every get(), with no inputs
 * besides the module. Any reuse of the client depends on the caller's wrapper, such as
 * DoubleCheck, and a null result throws NullPointerException.
 */
package ru.cydarex.qrsend.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideOkHttpClient$app_debugFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideOkHttpClient$app_debugFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient$app_debug(module);
  }

  public static RetrofitModule_ProvideOkHttpClient$app_debugFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideOkHttpClient$app_debugFactory(module);
  }

  public static OkHttpClient provideOkHttpClient$app_debug(RetrofitModule instance) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient$app_debug(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

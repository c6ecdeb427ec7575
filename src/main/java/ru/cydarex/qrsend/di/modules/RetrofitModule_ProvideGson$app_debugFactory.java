/*
 * Supplies Gson by calling RetrofitModule's method on each get(), with the module as its only
 * input. Caching, if any, comes from a wrapper the caller adds, and a null result throws
 * NullPointerException.
 */
package ru.cydarex.qrsend.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideGson$app_debugFactory implements Factory<Gson> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideGson$app_debugFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson$app_debug(module);
  }

  public static RetrofitModule_ProvideGson$app_debugFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideGson$app_debugFactory(module);
  }

  public static Gson provideGson$app_debug(RetrofitModule instance) {
    return Preconditions.checkNotNull(instance.provideGson$app_debug(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

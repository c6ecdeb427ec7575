/*
 * Supplies a Retrofit Converter.Factory from RetrofitModule's scalars method, with no inputs
 * besides the module, and calls the module again on each get(). The static method skips the
 * factory object, and a null result throws NullPointerException with a fixed message.
 */
package ru.cydarex.qrsend.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class RetrofitModule_ProvideScalarsFactory$app_debugFactory implements Factory<Converter.Factory> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideScalarsFactory$app_debugFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return provideScalarsFactory$app_debug(module);
  }

  public static RetrofitModule_ProvideScalarsFactory$app_debugFactory create(RetrofitModule module
      ) {
    return new RetrofitModule_ProvideScalarsFactory$app_debugFactory(module);
  }

  public static Converter.Factory provideScalarsFactory$app_debug(RetrofitModule instance) {
    return Preconditions.checkNotNull(instance.provideScalarsFactory$app_debug(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a Retrofit Converter.Factory that RetrofitModule builds from a Gson, taking the Gson
 * from the held provider each time get() runs. create() wraps a module and a Gson provider, and
 * the static method calls the module directly. Both paths throw NullPointerException with a fixed
 * message when the module returns null.
 */
package ru.cydarex.qrsend.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RetrofitModule_ProvideConverterFactory$app_debugFactory implements Factory<Converter.Factory> {
  private final RetrofitModule module;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideConverterFactory$app_debugFactory(RetrofitModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideConverterFactory$app_debug(module, gsonProvider.get());
  }

  public static RetrofitModule_ProvideConverterFactory$app_debugFactory create(RetrofitModule module,
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideConverterFactory$app_debugFactory(module, gsonProvider);
  }

  public static Converter.Factory provideConverterFactory$app_debug(RetrofitModule instance,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideConverterFactory$app_debug(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}

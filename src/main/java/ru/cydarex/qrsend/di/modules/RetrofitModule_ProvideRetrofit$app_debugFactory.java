/*
 * Supplies Retrofit by passing a Gson, an OkHttpClient and a base URL string, each taken from its
 * own provider when get() runs, to RetrofitModule.provideRetrofit$app_debug. The URL reaches the
 * module unchanged from defaultUrlProvider. A null return from the module throws
 * NullPointerException with a fixed message.
 */
package ru.cydarex.qrsend.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofit$app_debugFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<String> defaultUrlProvider;

  public RetrofitModule_ProvideRetrofit$app_debugFactory(RetrofitModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> defaultUrlProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.defaultUrlProvider = defaultUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Inputs are fetched in argument order, Gson first, then the client, then the URL. A failure
    // in any provider stops the call before the module is reached.
    return provideRetrofit$app_debug(module, gsonProvider.get(), okHttpClientProvider.get(), defaultUrlProvider.get());
  }

  public static RetrofitModule_ProvideRetrofit$app_debugFactory create(RetrofitModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> defaultUrlProvider) {
    return new RetrofitModule_ProvideRetrofit$app_debugFactory(module, gsonProvider, okHttpClientProvider, defaultUrlProvider);
  }

  public static Retrofit provideRetrofit$app_debug(RetrofitModule instance, Gson gson,
      OkHttpClient okHttpClient, String defaultUrl) {
    return Preconditions.checkNotNull(instance.provideRetrofit$app_debug(gson, okHttpClient, defaultUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}

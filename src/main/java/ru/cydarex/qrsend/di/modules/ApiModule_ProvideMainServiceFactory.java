/*
 * Supplies MainService by taking a Retrofit from the held provider and passing it to
 * ApiModule.provideMainService. create() wraps a module and a provider, and the static method lets
 * callers skip the factory. A null result throws NullPointerException with the given message.
 */
package ru.cydarex.qrsend.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.cydarex.qrsend.api.MainService;

public final class ApiModule_ProvideMainServiceFactory implements Factory<MainService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideMainServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MainService get() {
    // Retrofit is requested on every call, so any reuse of MainService comes from a caching
    // wrapper around this factory.
    return provideMainService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideMainServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideMainServiceFactory(module, retrofitProvider);
  }

  public static MainService provideMainService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideMainService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

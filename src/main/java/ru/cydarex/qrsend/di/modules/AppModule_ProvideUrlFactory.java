/*
 * Supplies the base URL string. Each get() fetches the Context from its provider and calls
 * AppModule.provideUrl, so the preference is read again on every call. The static provideUrl
 * throws NullPointerException with a fixed message if the module returns null.
 */
package ru.cydarex.qrsend.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUrlFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> appContextProvider;

  public AppModule_ProvideUrlFactory(AppModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public String get() {
    return provideUrl(module, appContextProvider.get());
  }

  public static AppModule_ProvideUrlFactory create(AppModule module,
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideUrlFactory(module, appContextProvider);
  }

  public static String provideUrl(AppModule instance, Context appContext) {
    return Preconditions.checkNotNull(instance.provideUrl(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}

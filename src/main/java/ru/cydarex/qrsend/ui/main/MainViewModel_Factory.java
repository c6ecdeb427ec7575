/*
 * Builds MainViewModel instances for Dagger. The factory keeps two providers, and each get() pulls
 * a Context and a MainService from them and passes both to the constructor. The static create
 * wraps the providers, and newInstance builds the view model from values that are already
 * resolved.
 */
package ru.cydarex.qrsend.ui.main;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cydarex.qrsend.api.MainService;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public MainViewModel_Factory(Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are read on each call rather than in the constructor, so every instance gets
    // whatever the providers supply at that moment.
    return new MainViewModel(contextProvider.get(), mainServiceProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new MainViewModel_Factory(contextProvider, mainServiceProvider);
  }

  public static MainViewModel newInstance(Context context, MainService mainService) {
    return new MainViewModel(context, mainService);
  }
}

/*
 * Static helper that assigns a MainActivity's viewModelFactory field; the private constructor
 * keeps it from being instantiated.
 */
package ru.cydarex.qrsend.ui.main;

import ru.cydarex.qrsend.di.modules.ViewModelFactory;

public final class MainActivity_MembersInjector {
  private MainActivity_MembersInjector() {
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

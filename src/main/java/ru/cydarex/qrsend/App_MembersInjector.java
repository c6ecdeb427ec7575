/*
 * Static helper that assigns an App's dispatchingAndroidInjector field; the private constructor
 * keeps it from being instantiated.
 */
package ru.cydarex.qrsend;

import dagger.android.DispatchingAndroidInjector;

public final class App_MembersInjector {
  private App_MembersInjector() {
  }

  public static void injectDispatchingAndroidInjector(App instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}

package ru.cydarex.qrsend;

/**
 * Build constants of the debug build (the Kotlin module is app_debug), written by hand because
 * this Maven build has no Android plugin to generate them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}

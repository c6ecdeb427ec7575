package ru.cydarex.qrsend.di.modules

import dagger.Module

/** Module of the MainActivity subcomponent; it binds nothing yet. */
@Module
abstract class FragmentModule

/*
 * onCreate builds the Dagger graph with this Application bound and injects it, filling
 * dispatchingAndroidInjector, which androidInjector then returns; before onCreate that lateinit
 * field is unset and reading it throws.
 */
package ru.cydarex.qrsend

import android.app.Application

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import ru.cydarex.qrsend.di.component.DaggerAppComponent

class App : Application(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        DaggerAppComponent.builder().application(this).build().inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector
}

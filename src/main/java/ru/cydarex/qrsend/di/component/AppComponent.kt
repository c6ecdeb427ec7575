/*
 * The root singleton Dagger graph, joining the dagger.android injection module, the app, API and
 * Retrofit modules and the MainActivity contribution. Its Builder must be given the Application
 * before build, and App then calls inject on itself.
 */
package ru.cydarex.qrsend.di.component

import android.app.Application

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

import javax.inject.Singleton

import ru.cydarex.qrsend.App
import ru.cydarex.qrsend.di.modules.ActivityModule_ContributeMainActivity
import ru.cydarex.qrsend.di.modules.ApiModule
import ru.cydarex.qrsend.di.modules.AppModule
import ru.cydarex.qrsend.di.modules.RetrofitModule

@Singleton
@Component(
    modules = [AndroidInjectionModule::class, AppModule::class, ApiModule::class,
        RetrofitModule::class, ActivityModule_ContributeMainActivity::class]
)
interface AppComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    fun inject(app: App)
}

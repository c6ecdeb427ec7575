/*
 * Gives one MainService per graph, created with Retrofit.create on the Retrofit that
 * RetrofitModule provides.
 */
package ru.cydarex.qrsend.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

import ru.cydarex.qrsend.api.MainService

@Module
class ApiModule {
    @Provides
    @Singleton
    fun provideMainService(retrofit: Retrofit): MainService = retrofit.create(MainService::class.java)
}

/*
 * Builds the app's one Retrofit from parts made by a BaseViewModel the module holds. Gson and
 * OkHttpClient are scoped to the graph, while the converter and call adapter factories are made
 * anew on each call; provideRetrofit calls those methods itself, against a base URL String it
 * takes from the graph.
 */
package ru.cydarex.qrsend.di.modules

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

import ru.cydarex.qrsend.ui.base.BaseViewModel

@Module
class RetrofitModule {
    // BaseViewModel already holds how each part is configured.
    private val parts = BaseViewModel()

    @Provides
    @Singleton
    internal fun provideGson(): Gson = parts.provideGson()

    @Provides
    @Singleton
    internal fun provideOkHttpClient(): OkHttpClient = parts.provideOkHttpClient()

    @Provides
    internal fun provideConverterFactory(gson: Gson): Converter.Factory =
        parts.provideConverterFactory(gson)

    /**
     * Called by provideRetrofit directly, so the scalars factory it adds is this one and not an
     * injected binding.
     */
    @Provides
    internal fun provideScalarsFactory(): Converter.Factory = parts.provideScalarsFactory()

    @Provides
    internal fun provideRxJavaCallAdapterFactory(): CallAdapter.Factory =
        parts.provideRxJavaCallAdapterFactory()

    /**
     * The scalars converter comes before Gson, so a plain-text or empty body of a String response
     * is read as it is.
     */
    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient, defaultUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(defaultUrl)
            .client(okHttpClient)
            .addConverterFactory(provideScalarsFactory())
            .addConverterFactory(provideConverterFactory(gson))
            .addCallAdapterFactory(provideRxJavaCallAdapterFactory())
            .build()
}

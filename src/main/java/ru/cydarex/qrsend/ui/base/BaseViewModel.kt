/*
 * Holds a CompositeDisposable of Rx subscriptions that a subclass hands in through
 * unsubscribeOnDestroy, so they all end together when the ViewModel is cleared. It also builds the
 * pieces of a Retrofit HTTP stack: a configured Gson and its converter factory, a plain-text
 * scalars converter, an RxJava 2 call adapter and a logging OkHttpClient. Each provide method
 * makes a new instance per call.
 */
package ru.cydarex.qrsend.ui.base

import androidx.lifecycle.ViewModel

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import ru.cydarex.qrsend.BuildConfig

open class BaseViewModel : ViewModel() {
    private val compositeDisposable = CompositeDisposable()

    /**
     * Add all disposables to a CompositeDisposable which will be cleared in the onCleared() method
     */
    protected fun unsubscribeOnDestroy(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every added subscription but leaves the container usable, unlike
        // dispose().
        compositeDisposable.clear()
    }

    fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Maps field names to snake case, so userName reads and writes the JSON key user_name.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        // Null fields are written as JSON null instead of being left out.
        gsonBuilder.serializeNulls()
        // The 'T' is literal and Z is a numeric offset, so a date looks like
        // 2000-01-01T12:00:00+0300.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

        // Fields without @Expose are ignored both when writing and when reading JSON.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation()
        return gsonBuilder.create()
    }

    fun provideConverterFactory(gson: Gson): Converter.Factory {
        return GsonConverterFactory.create(gson)
    }

    /**
     * Handles String and primitive bodies as plain text, not JSON.
     */
    fun provideScalarsFactory(): Converter.Factory {
        return ScalarsConverterFactory.create()
    }

    fun provideRxJavaCallAdapterFactory(): CallAdapter.Factory {
        // Lets Retrofit service methods return RxJava 2 types such as Single or Observable.
        return RxJava2CallAdapterFactory.create()
    }

    fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(15, TimeUnit.SECONDS)

        //This interceptor will allow you to see the API call in the logcat
        val interceptor = HttpLoggingInterceptor()
        // Debug builds log headers and full bodies; other builds log only request and response
        // lines.
        if (BuildConfig.DEBUG) {
            interceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
        }
        builder.addInterceptor(interceptor)

        return builder.build()
    }
}

/*
 * Binds the Application as the singleton Context and reads the base URL from the private "conf"
 * preferences under "url_base", using the default when that key is absent.
 */
package ru.cydarex.qrsend.di.modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    @Provides
    @Singleton
    Context provideContext(Application application) {
        return application;
    }

    @Provides
    String provideUrl(Context appContext){
        return appContext.getSharedPreferences("conf", Context.MODE_PRIVATE).getString("url_base", "https://api.example/");
    }

}

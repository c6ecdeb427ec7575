/*
 * Builds the app's object graph. Builder collects the Application, build() creates the three
 * modules, and initialize() chains the providers: the Application becomes the Context, the Context
 * yields the base URL, and the URL, Gson and OkHttpClient yield Retrofit. Retrofit then yields
 * MainService, MainService and the Context yield MainViewModel, and a class-keyed map of that
 * provider feeds ViewModelFactory. inject(App) hands the App a DispatchingAndroidInjector whose
 * single entry maps MainActivity to a subcomponent factory, and that subcomponent puts the shared
 * ViewModelFactory into the activity. Providers wrapped in DoubleCheck build their value once per
 * component and return it on later calls.
 */
package ru.cydarex.qrsend.di.component;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.cydarex.qrsend.App;
import ru.cydarex.qrsend.App_MembersInjector;
import ru.cydarex.qrsend.api.MainService;
import ru.cydarex.qrsend.di.modules.ActivityModule_ContributeMainActivity;
import ru.cydarex.qrsend.di.modules.ApiModule;
import ru.cydarex.qrsend.di.modules.ApiModule_ProvideMainServiceFactory;
import ru.cydarex.qrsend.di.modules.AppModule;
import ru.cydarex.qrsend.di.modules.AppModule_ProvideContextFactory;
import ru.cydarex.qrsend.di.modules.AppModule_ProvideUrlFactory;
import ru.cydarex.qrsend.di.modules.RetrofitModule;
import ru.cydarex.qrsend.di.modules.RetrofitModule_ProvideGson$app_debugFactory;
import ru.cydarex.qrsend.di.modules.RetrofitModule_ProvideOkHttpClient$app_debugFactory;
import ru.cydarex.qrsend.di.modules.RetrofitModule_ProvideRetrofit$app_debugFactory;
import ru.cydarex.qrsend.di.modules.ViewModelFactory;
import ru.cydarex.qrsend.di.modules.ViewModelFactory_Factory;
import ru.cydarex.qrsend.ui.main.MainActivity;
import ru.cydarex.qrsend.ui.main.MainActivity_MembersInjector;
import ru.cydarex.qrsend.ui.main.MainViewModel;
import ru.cydarex.qrsend.ui.main.MainViewModel_Factory;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<Gson> provideGson$app_debugProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_debugProvider;

  private Provider<Context> provideContextProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() reads shared preferences again. In this class its
   * only consumer is the cached Retrofit provider, so the URL is read once per component.
   */
  private Provider<String> provideUrlProvider;

  private Provider<Retrofit> provideRetrofit$app_debugProvider;

  private Provider<MainService> provideMainServiceProvider;

  /**
   * No caching is added here, so whether MainViewModel instances are reused depends on
   * MainViewModel_Factory.
   */
  private Provider<MainViewModel> mainViewModelProvider;

  /**
   * Holds one entry, keyed by MainViewModel.class, which ViewModelFactory uses to look up the
   * provider for a requested class.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Each get() returns a new MainActivitySubcomponentFactory, which holds no state of its own.
   */
  private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  /**
   * Only Builder.build() calls this, so every provider field is assigned before inject() can run.
   */
  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam,
      RetrofitModule retrofitModuleParam, Application applicationParam) {

    initialize(appModuleParam, apiModuleParam, retrofitModuleParam, applicationParam);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The raw cast is needed because Java generics are invariant: a Provider of the specific
   * subcomponent Factory is not a Provider of AndroidInjector.Factory<?>.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(
        MainActivity.class,
        (Provider) mainActivitySubcomponentFactoryProvider);
  }

  /**
   * Builds a new injector on each call. The string-keyed map is empty, so only the class key for
   * MainActivity can be resolved.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Order matters because each create() captures a field's current value. If the URL provider were
   * assigned after Retrofit's, Retrofit's factory would receive null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
      final RetrofitModule retrofitModuleParam, final Application applicationParam) {
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // AppModule returns the Application itself as the Context, and DoubleCheck caches it.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider));
    this.provideGson$app_debugProvider = DoubleCheck.provider(RetrofitModule_ProvideGson$app_debugFactory.create(retrofitModuleParam));
    this.provideOkHttpClient$app_debugProvider = DoubleCheck.provider(RetrofitModule_ProvideOkHttpClient$app_debugFactory.create(retrofitModuleParam));
    this.provideUrlProvider = AppModule_ProvideUrlFactory.create(appModuleParam, provideContextProvider);
    this.provideRetrofit$app_debugProvider = DoubleCheck.provider(RetrofitModule_ProvideRetrofit$app_debugFactory.create(retrofitModuleParam, provideGson$app_debugProvider, provideOkHttpClient$app_debugProvider, provideUrlProvider));
    this.provideMainServiceProvider = DoubleCheck.provider(ApiModule_ProvideMainServiceFactory.create(apiModuleParam, provideRetrofit$app_debugProvider));
    this.mainViewModelProvider = MainViewModel_Factory.create(provideContextProvider, provideMainServiceProvider);
    // builder(1) is sized for exactly one entry. The raw cast widens the MainViewModel provider to
    // Provider<ViewModel>.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, Provider<ViewModel>>builder(1).put(MainViewModel.class, (Provider) mainViewModelProvider).build();
    // Cached, so every MainActivity injected by this component receives the same ViewModelFactory
    // instance.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(App cardApplication) {
    injectApp(cardApplication);
  }

  private App injectApp(App instance) {
    App_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * The activity argument is ignored; the subcomponent keeps no per-activity state and reads the
     * parent's providers.
     */
    private MainActivitySubcomponentImpl(MainActivity mainActivityParam) {

    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Calls the cached provider, so repeated injections hand out the one factory instance.
      MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class MainActivitySubcomponentFactory implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeMainActivity.MainActivitySubcomponent create(MainActivity mainActivity) {
      // A null activity throws NullPointerException before any subcomponent is created.
      Preconditions.checkNotNull(mainActivity);
      return new MainActivitySubcomponentImpl(mainActivity);
    }
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application applicationBuilder) {
      this.application = Preconditions.checkNotNull(applicationBuilder);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application() was never called, so the component cannot be
      // built without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each module is constructed fresh with its no-argument constructor; only the Application
      // comes from the caller.
      return new DaggerAppComponent(new AppModule(), new ApiModule(), new RetrofitModule(), application);
    }
  }
}

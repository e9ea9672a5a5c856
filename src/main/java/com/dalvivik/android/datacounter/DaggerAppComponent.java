/*
 * Wires the app's dependency graph for Hilt: a builder fills in default modules and creates the
 * application-wide component, which owns 63 lazily created providers picked by integer id in one
 * switch, plus plain methods whose results are not cached here. Nested builders and
 * implementations create the activity-retained, activity, fragment, service and view-model
 * components, and each child keeps references to its parent components and reads shared singletons
 * through the root's provider fields. Android entry points such as the application, activities,
 * fragments, services, widgets, receivers and workers are filled by inject methods that set fields
 * on an already constructed object. View models and workers are created on demand through
 * id-switched providers and maps keyed by class-name strings, so every provider field must be
 * assigned before the first get().
 */
package com.dalvivik.android.datacounter;

import addwidget.AddWidgetViewModelBindsKey;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import setup.SetupViewModelKeyProvider;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.appsflyer.AppsFlyerLib;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.dalvivik.android.datacounter.activity.AppUsageActivity;
import com.dalvivik.android.datacounter.activity.AppUsageDetailsNewActivity;
import com.dalvivik.android.datacounter.activity.BaseConfigureActivity;
import com.dalvivik.android.datacounter.activity.HelpActivity;
import com.dalvivik.android.datacounter.activity.SpeedMeterActivity;
import com.dalvivik.android.datacounter.activity.WidgetSettingsActivity;
import com.dalvivik.android.datacounter.activity.ui.WidgetPickerActivity;
import com.dalvivik.android.datacounter.database.VeltaRaDatabase;
import com.dalvivik.android.datacounter.database.GlobalAppUsageCacheDatabase;
import com.dalvivik.android.datacounter.feature.banner.BannerRevealWorker;
import com.dalvivik.android.datacounter.feature.veltara.ui.WarningsAccessibilityService;
import com.dalvivik.android.datacounter.feature.veltara.ui.popup.DataWarningPopupActivity;
import com.dalvivik.android.datacounter.legacy.activity.AboutActivity;
import com.dalvivik.android.datacounter.legacy.activity.FeedbackActivity;
import com.dalvivik.android.datacounter.legacy.activity.SettingsActivity;
import com.dalvivik.android.datacounter.legacy.activity.SpeedTestActivity;
import com.dalvivik.android.datacounter.legacy.activity.WebViewActivity;
import com.dalvivik.android.datacounter.legacy.fragment.BillingCycleSettingsFragment;
import com.dalvivik.android.datacounter.legacy.fragment.GlobalSettingsFragment;
import com.dalvivik.android.datacounter.legacy.fragment.InternetMeterSettingsFragment;
import com.dalvivik.android.datacounter.legacy.receiver.DeviceBootReceiver;
import com.dalvivik.android.datacounter.legacy.service.DataUsageService;
import com.dalvivik.android.datacounter.legacy.service.GlobalUsagePrefetchWork;
import com.dalvivik.android.datacounter.widget.framework.providers.DataCounterWidget;
import com.dalvivik.android.datacounter.widget.framework.schedulers.AlarmWidgetUpdateReceiver;
import com.dalvivik.android.datacounter.widget.framework.schedulers.WidgetUpdateWorker;

import di.ApiServiceFactory;
import di.AppsModule;
import di.DataStoreModule;
import di.DatabaseModule;
import di.DefaultPreferencesFactory;
import di.FirebaseAuthFactory;
import di.GlobalAppUsageCacheDaoFactory;
import di.JsonFactory;
import di.OkHttpClientFactory;
import di.SharedPreferencesModule;
import di.WorkManagerFactory;
import di.WorkModule;

import app.settings.widget.HomeFragment;

import app.traffic2.UuidStore;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import appusage.AppUsageMonitor;

import app.support.SystemTime;

/**
 * Entry point to the graph: callers get a Builder here, supply the application context module and
 * call build() to obtain the root component; every other component in this class is reached from
 * that root through its builder methods.
 */
public abstract class DaggerAppComponent {
  /**
   * Returns a new Builder per call; builders share no state, so two builds give two independent
   * roots with separate provider caches.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the twelve modules the root component needs; only the application context module has
   * a setter, so the other eleven are always created in build() with their no-argument
   * constructors.
   */
  public static final class Builder {
    private di.AnalyticsModule analyticsModule;

    private ApplicationContextModule applicationContextModule;

    private di.BillingModule billingModule;

    private di.CoroutinesModule coroutinesModule;

    private DatabaseModule databaseModule;

    private AppsModule appsModule;

    private di.RemoteConfigModule remoteConfigModule;

    private DataStoreModule dataStoreModule;

    private di.PreferencesModule preferencesModule;

    private di.SystemServicesModule systemServicesModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private WorkModule workModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException on null, so a missing context fails at this call
     * rather than later; calling it twice keeps the second module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Fills each unset module with a default and then creates AppComponentImpl, whose constructor
     * only wraps providers; no dependency object is built until a provider's first get().
     */
    public AppComponentMarker build() {
      if (analyticsModule == null) {
        this.analyticsModule = new di.AnalyticsModule();
      }
      // Throws IllegalStateException when applicationContextModule(...) was never called; it is
      // the only required input, and the defaults made just before are then discarded along with
      // the builder.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (billingModule == null) {
        this.billingModule = new di.BillingModule();
      }
      if (coroutinesModule == null) {
        this.coroutinesModule = new di.CoroutinesModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (appsModule == null) {
        this.appsModule = new AppsModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new di.RemoteConfigModule();
      }
      if (dataStoreModule == null) {
        this.dataStoreModule = new DataStoreModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new di.PreferencesModule();
      }
      if (systemServicesModule == null) {
        this.systemServicesModule = new di.SystemServicesModule();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (workModule == null) {
        this.workModule = new WorkModule();
      }
      return new AppComponentImpl(analyticsModule, applicationContextModule, billingModule, coroutinesModule, databaseModule, appsModule, remoteConfigModule, dataStoreModule, preferencesModule, systemServicesModule, sharedPreferencesModule, workModule);
    }
  }

  /**
   * Builds one activity-retained component per SavedStateHandleHolder; the holder is required, and
   * the component keeps the root so its children can reach application singletons.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponent;

    private SavedStateHandleHolder activityRetainedModule;

    private ActivityRetainedCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder module) {
      this.activityRetainedModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public RetainedComponentMarker build() {
      Preconditions.checkBuilderRequirement(activityRetainedModule, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponent, activityRetainedModule);
    }
  }

  /**
   * Component for an activity's retained scope: it caches one ActivityRetainedLifecycle and hands
   * out activity builders that use it as their retained parent.
   */
  private static final class ActivityRetainedComponentImpl extends RetainedComponentMarker {
    private final AppComponentImpl appComponent;

    /**
     * Self reference passed to the nested static provider and builders, which receive their parent
     * explicitly rather than through an enclosing instance.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    /**
     * Assigned in initialize() from the constructor, so it is non-null for every caller that gets
     * a built component.
     */
    Provider retainedProvider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponent,
        SavedStateHandleHolder activityRetainedModule) {
      this.appComponent = appComponent;

      initialize(activityRetainedModule);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast relies on SingletonProvider case 0 returning an ActivityRetainedLifecycle;
      // DoubleCheck returns the same object on every call for this component.
      return (ActivityRetainedLifecycle) retainedProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call makes a new builder; every activity component built from it holds this component
      // as its retained parent.
      return new ActivityCBuilder(appComponent, activityRetainedComponentImpl);
    }

    private void initialize(final SavedStateHandleHolder activityRetainedModule) {
      // DoubleCheck creates the lifecycle on the first get() and returns that same object
      // afterwards, taking a lock so concurrent first calls still produce one instance.
      this.retainedProvider = DoubleCheck.provider(new SingletonProvider(appComponent, activityRetainedComponentImpl, 0));
    }

    /**
     * Switch-based provider for the retained scope; only id 0 has a case, and any other id throws
     * AssertionError when get() runs, not when the provider is constructed.
     */
    private static final class SingletonProvider implements Provider {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final int id;

      SingletonProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0: // ActivityRetainedLifecycle
          return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the two inputs each view model component needs, a SavedStateHandle and a
   * ViewModelLifecycle; the setters may be called in any order, and each throws
   * NullPointerException on null.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private SavedStateHandle owner;

    private ViewModelLifecycle viewModelModule;

    private ViewModelCBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelModule) {
      this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
      return this;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle owner) {
      this.owner = Preconditions.checkNotNull(owner);
      return this;
    }

    @Override
    public ServiceMarker build() {
      Preconditions.checkBuilderRequirement(owner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelModule, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponent, activityRetainedComponent, owner, viewModelModule);
    }
  }

  /**
   * Per-request view model component: it keeps the SavedStateHandle for the view models that take
   * one, exposes the key-name-to-provider map, and has helper methods that build a fresh use case
   * on each call from application singletons.
   */
  private static final class ViewModelComponentImpl extends ServiceMarker {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    /**
     * Handed unchanged to the view models at ids 3, 4 and 21, which are the only ones here that
     * receive a SavedStateHandle.
     */
    private final SavedStateHandle owner;

    /**
     * Each of the 23 fields below holds a ViewModelProvider with its own id; none is wrapped in
     * DoubleCheck or SingleCheck, so every get() constructs a new view model.
     */
    Provider addWidgetViewModel;

    Provider dataPlanAlertsViewModel;

    Provider featureAvailabilityViewModel;

    Provider dataUsageViewModel;

    Provider appUsageViewModel;

    Provider customAlertsViewModel;

    Provider dailyQuotaViewModel;

    Provider dataPlanViewModel;

    Provider veltaRaViewModel;

    Provider mainDataUsageViewModel;

    Provider analyticsViewModel;

    Provider startupViewModel;

    Provider homeViewModel;

    Provider optInViewModel;

    Provider permissionViewModel;

    Provider serviceStatusViewModel;

    Provider planScreenViewModel;

    Provider subscriptionViewModel;

    Provider setupViewModel;

    Provider remoteConfigViewModel;

    Provider widgetConfigViewModel;

    Provider configViewModel;

    Provider widgetListViewModel;

    private ViewModelComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle owner,
        ViewModelLifecycle viewModelModule) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.owner = owner;

      // Providers capture only viewModelComponentImpl and read owner later inside get(), so owner
      // is assigned before initialize and before any provider can run.
      initialize(owner, viewModelModule);

    }

    /**
     * Builds a new ImmutableMap on each call; LazyClassKeyMap lets a lookup by class match these
     * name strings, and the values are the same provider objects stored in the fields.
     */
    @Override
    public Map getHiltViewModelMap() {
      // Maps view model key names to their providers. There are 23 entries, matching the 23 passed
      // to ImmutableMap.builderWithExpectedSize: one per provider field above and one per ViewModelProvider case 0 to 22. A new
      // view model needs a field, an initialize line with the next free id, a case in
      // ViewModelProvider, and an entry both here and in ActivityComponentImpl.d().
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(23)
      .put(AddWidgetViewModelBindsKey.lazyClassKeyName, addWidgetViewModel).put(alertsui.DataPlanAlertsViewModelBindsKey.lazyClassKeyName, dataPlanAlertsViewModel)
      .put(subscriptionui.FeatureAvailabilityViewModelBindsKey.lazyClassKeyName, featureAvailabilityViewModel).put(datausageui.DataUsageViewModelBindsKey.lazyClassKeyName, dataUsageViewModel)
      .put(appusageui.AppUsageViewModelBindsKey.lazyClassKeyName, appUsageViewModel).put(alertsui.CustomAlertsViewModelBindsKey.lazyClassKeyName, customAlertsViewModel)
      .put(alertsui.DailyQuotaViewModelBindsKey.lazyClassKeyName, dailyQuotaViewModel).put(dataplanui.DataPlanViewModelBindsKey.lazyClassKeyName, dataPlanViewModel)
      .put(dataalerts.VeltaRaViewModelBindsKey.lazyClassKeyName, veltaRaViewModel).put(mainui.MainDataUsageViewModelBindsKey.lazyClassKeyName, mainDataUsageViewModel)
      .put(mainui.AnalyticsViewModelBindsKey.lazyClassKeyName, analyticsViewModel).put(mainui.StartupViewModelBindsKey.lazyClassKeyName, startupViewModel).put(mainui.HomeViewModelBindsKey.lazyClassKeyName, homeViewModel)
      .put(optin.OptInViewModelBindsKey.lazyClassKeyName, optInViewModel).put(permission.PermissionViewModelBindsKey.lazyClassKeyName, permissionViewModel)
      .put(mainui.ServiceStatusViewModelBindsKey.lazyClassKeyName, serviceStatusViewModel).put(planscreen.PlanScreenViewModelBindsKey.lazyClassKeyName, planScreenViewModel)
      .put(subscriptionui.SubscriptionViewModelBindsKey.lazyClassKeyName, subscriptionViewModel).put(setup.SetupViewModelBindsKey.lazyClassKeyName, setupViewModel)
      .put(mainui.RemoteConfigViewModelBindsKey.lazyClassKeyName, remoteConfigViewModel).put(widgetconfig.WidgetConfigViewModelBindsKey.lazyClassKeyName, widgetConfigViewModel)
      .put(configuration.ConfigurationViewModelBindsKey.lazyClassKeyName, configViewModel).put(widgetlist.WidgetListViewModelBindsKey.lazyClassKeyName, widgetListViewModel).build());
    }

    /**
     * Returns an empty map: no view model in this component is registered for assisted creation,
     * so all 23 are served through getHiltViewModelMap.
     */
    @Override
    public Map getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    /**
     * Builds a new object per call over the shared widget repository (id 12) and banner
     * coordinator (id 59); only case 16 uses it.
     */
    private app.widget.datausage.BannerVisibilityProvider bannerVisibilityProvider() {
      return new app.widget.datausage.BannerVisibilityProvider((app.widget.repository.WidgetsRepository) appComponent.widgetRepositoryProvider.get(), (banner.reveal.RevealCoordinator) appComponent.bannerRepositoryProvider.get());
    }

    /**
     * Uses the same banner coordinator singleton as bannerVisibilityProvider, so both objects
     * handed to case 16 act on one coordinator instance.
     */
    private app.widget.datausage.BannerRevealController bannerRevealController() {
      return new app.widget.datausage.BannerRevealController((banner.reveal.RevealCoordinator) appComponent.bannerRepositoryProvider.get());
    }

    /**
     * Builds a ProcessDataUsageLoader from a new Environment, the data-plan source (id 49) and the
     * usage settings singleton (id 47); only case 3 uses it.
     */
    private app.datausage2.ProcessDataUsageLoader dataPlanConfig() {
      return new app.datausage2.ProcessDataUsageLoader(appComponent.consentManager(), (usecase.DataUsageUseCase) appComponent.dataPlanConfigSourceProvider.get(), (repository.ApplicationRepository) appComponent.usageSettingsProvider.get());
    }

    /**
     * Wraps the response store singleton (id 50) and usage settings (id 47) in a new
     * GetZaldaTixUseCase for case 3.
     */
    private zaldatix.GetZaldaTixUseCase responseResolver() {
      return new zaldatix.GetZaldaTixUseCase((domain.AdsUsageDataSource) appComponent.responseStoreProvider.get(), (repository.ApplicationRepository) appComponent.usageSettingsProvider.get());
    }

    /**
     * Same construction as AppComponentImpl.getAppUsageUseCase: a new GetAppUsageUseCase over a
     * freshly built GlobalUsageRepository and the usage settings singleton (id 47).
     */
    private datausage.usecase.GetAppUsageUseCase appUsageController() {
      return new datausage.usecase.GetAppUsageUseCase(appComponent.appUsageRepository(), (repository.ApplicationRepository) appComponent.usageSettingsProvider.get());
    }

    /**
     * Pairs the app-time source (id 48) with usage settings (id 47) in a new use case; only case 3
     * uses it.
     */
    private usagestats.GetAppTimeUsageOverviewUseCase appTimeUsageProvider() {
      return new usagestats.GetAppTimeUsageOverviewUseCase((repository.UsageSource) appComponent.appTimeSourceProvider.get(), (repository.ApplicationRepository) appComponent.usageSettingsProvider.get());
    }

    /**
     * deviceUsageProvider and networkUsageProvider wrap the same DataUsageRepository singleton (id
     * 14) in two different use cases; case 3 receives both, so they read one repository instance.
     */
    private usagestats.GetTotalDeviceUsageUseCase deviceUsageProvider() {
      return new usagestats.GetTotalDeviceUsageUseCase((repository.DataUsageRepository) appComponent.usageDataSourceProvider.get());
    }

    private usagestats.GetUserTotalAppUsageUseCase networkUsageProvider() {
      return new usagestats.GetUserTotalAppUsageUseCase((repository.DataUsageRepository) appComponent.usageDataSourceProvider.get());
    }

    /**
     * Combines four singletons: usage data (id 14), usage settings (id 47), the TorleMexRepository
     * (id 51) and filter state (id 52); case 4 also takes id 52 directly, so the view model and
     * this use case share one filter repository.
     */
    private datausage.usecase.ObserveUsageSummary getCurrentUsageUseCase() {
      return new datausage.usecase.ObserveUsageSummary((repository.DataUsageRepository) appComponent.usageDataSourceProvider.get(), (repository.ApplicationRepository) appComponent.usageSettingsProvider.get(), (app.datausage.filter.data.TorleMexRepository) appComponent.appUsageUiStateProvider.get(), (app.datausage.filter.data.FilterStateRepository) appComponent.appUsageConfigProvider.get());
    }

    /**
     * Each call builds a new mapper over the shared TimeProvider (id 15); case 7 ends up with
     * three mappers, one passed directly and one inside each of the observe and save use cases.
     */
    private datausage.plan.PlanSettingsMapper planSettingsMapper() {
      return new datausage.plan.PlanSettingsMapper((calendar.time.TimeProvider) appComponent.periodCalculatorProvider.get());
    }

    /**
     * Used by cases 1, 6, 7, 8 and 18; each call gives a new use case, but all go through the one
     * PlanSettingsRepository singleton (id 25) that saveDataPlanConfigUseCase is also given.
     */
    private datausage.plan.usecase.ObserveDataPlanConfigUseCase observeDataPlanConfigUseCase() {
      return new datausage.plan.usecase.ObserveDataPlanConfigUseCase((datausage.plan.PlanSettingsRepository) appComponent.dataPlanConfigRepositoryProvider.get(), planSettingsMapper());
    }

    /**
     * Wraps the warning toggle repository (id 39) for case 16; cases 8 and 15 receive that same
     * repository directly.
     */
    private app.datausage.DataWarningState2 dataWarningState2() {
      return new app.datausage.DataWarningState2((app.datausage.DataWarningToggleRepository) appComponent.warningSettingsProvider.get());
    }

    /**
     * Wraps the BillingConsentStore singleton (id 61) in a new ConsentRecorder for case 17.
     */
    private app.purchase.ConsentRecorder consentRecorder() {
      return new app.purchase.ConsentRecorder((app.billing2.BillingConsentStore) appComponent.subscriptionPreferencesProvider.get());
    }

    /**
     * Shares the TorleMexRepository singleton (id 51) with getCurrentUsageUseCase, so both use
     * cases passed to case 4 act on one store.
     */
    private datausage.usecase.TogglePinnedUidUseCase togglePinnedUidUseCase() {
      return new datausage.usecase.TogglePinnedUidUseCase((app.datausage.filter.data.TorleMexRepository) appComponent.appUsageUiStateProvider.get());
    }

    /**
     * Builds a TrackGptAppInstalledEvent from usage settings (id 47) and the analytics tracker (id
     * 17); only case 11 uses it.
     */
    private app.analytics.TrackGptAppInstalledEvent alertsUseCase() {
      return new app.analytics.TrackGptAppInstalledEvent((repository.ApplicationRepository) appComponent.usageSettingsProvider.get(), (app.interception.Analytics) appComponent.eventTrackerProvider.get());
    }

    /**
     * Built fresh for case 21 from the usage repository (id 14), a new billing-cycle range
     * calculator, the TimeProvider (id 15) and a new settings reader; the calculator and this
     * factory see the same TimeProvider.
     */
    private app.widget.datausage.DataUsageFlowFactory dataUsageFlowFactory() {
      return new app.widget.datausage.DataUsageFlowFactory((repository.DataUsageRepository) appComponent.usageDataSourceProvider.get(), appComponent.periodFormatter(), (calendar.time.TimeProvider) appComponent.periodCalculatorProvider.get(), appComponent.settingsReader());
    }

    /**
     * Takes the breakdown repository (id 62, itself built from ids 14 and 15), a new settings
     * reader, the TimeProvider and a new range calculator, in a different constructor order from
     * dataUsageFlowFactory.
     */
    private app.widget.datausage.DataUsageBreakdownFlowFactory dataUsageBreakdownFlowFactory() {
      return new app.widget.datausage.DataUsageBreakdownFlowFactory((repository.DataUsageBreakdownRepository) appComponent.usageBreakdownSourceProvider.get(), appComponent.settingsReader(), (calendar.time.TimeProvider) appComponent.periodCalculatorProvider.get(), appComponent.periodFormatter());
    }

    /**
     * Only case 7 uses it; it gets its own mapper instance but the same PlanSettingsRepository
     * singleton (id 25) as observeDataPlanConfigUseCase.
     */
    private datausage.plan.usecase.SaveDataPlanConfigUseCase saveDataPlanConfigUseCase() {
      return new datausage.plan.usecase.SaveDataPlanConfigUseCase((datausage.plan.PlanSettingsRepository) appComponent.dataPlanConfigRepositoryProvider.get(), planSettingsMapper());
    }

    /**
     * Ids here must match the case numbers in ViewModelProvider.get(): giving two fields the same
     * id would make both map keys build the same view model, and an id above 22 throws
     * AssertionError on first use.
     */
    private void initialize(final SavedStateHandle owner,
        final ViewModelLifecycle viewModelModule) {
      this.addWidgetViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 0);
      this.dataPlanAlertsViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 1);
      this.featureAvailabilityViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 2);
      this.dataUsageViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 3);
      this.appUsageViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 4);
      this.customAlertsViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 5);
      this.dailyQuotaViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 6);
      this.dataPlanViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 7);
      this.veltaRaViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 8);
      this.mainDataUsageViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 9);
      this.analyticsViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 10);
      this.startupViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 11);
      this.homeViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 12);
      this.optInViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 13);
      this.permissionViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 14);
      this.serviceStatusViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 15);
      this.planScreenViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 16);
      this.subscriptionViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 17);
      this.setupViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 18);
      this.remoteConfigViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 19);
      this.widgetConfigViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 20);
      this.configViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 21);
      this.widgetListViewModel = new ViewModelProvider(appComponent, activityRetainedComponent, viewModelComponentImpl, 22);
    }

    /**
     * One provider class serves all 23 view models by switching on id; it reads application
     * singletons and helper use cases from the components it holds at the moment get() runs.
     */
    private static final class ViewModelProvider implements Provider {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final ViewModelComponentImpl viewModelComponent;

      private final int id;

      ViewModelProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent,
          ViewModelComponentImpl viewModelComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:

          return new app.widget.addwidget.AddWidgetViewModel((datausage.plan.PlanSettingsRepository) appComponent.dataPlanConfigRepositoryProvider.get());

          case 1:

          // Receives a new analytics helper, the alerts repository singleton (id 29), the main
          // dispatcher from the coroutines module and a new plan-observing use case; cases 5 and 6
          // take the same repository, so all three alert view models share it.
          return new alerts.DataPlanAlertsViewModel(appComponent.firebaseAnalyticsHelper(), (repository.AlertsConfigRepository) appComponent.alertsRepositoryProvider.get(), di.MainDispatcherFactory.provide(appComponent.coroutinesModule), viewModelComponent.observeDataPlanConfigUseCase());

          case 2:

          // Gets a PurchaseStatusLoader built over a new UserRepository from the application
          // context; nothing in that chain is cached.
          return new app.billing.subscription.FeatureAvailabilityViewModel(appComponent.consentState());

          case 3:

          // Takes ten arguments in this constructor order with the handle first; consentManager()
          // here and the one inside dataPlanConfig() give this view model two separate Environment
          // objects.
          return new app.datausage.viewmodel.DataUsageViewModel(viewModelComponent.owner, viewModelComponent.networkUsageProvider(), viewModelComponent.deviceUsageProvider(), (repository.ApplicationRepository) appComponent.usageSettingsProvider.get(), viewModelComponent.appTimeUsageProvider(), viewModelComponent.appUsageController(), appComponent.consentManager(), viewModelComponent.dataPlanConfig(), viewModelComponent.responseResolver(), (app.interception.Analytics) appComponent.eventTrackerProvider.get());

          case 4:

          return new app.usage.AppUsageViewModel(viewModelComponent.owner, viewModelComponent.getCurrentUsageUseCase(), viewModelComponent.togglePinnedUidUseCase(), (app.datausage.filter.data.FilterStateRepository) appComponent.appUsageConfigProvider.get());

          case 5:

          return new alerts.CustomAlertsViewModel((repository.AlertsConfigRepository) appComponent.alertsRepositoryProvider.get(), appComponent.firebaseAnalyticsHelper(), di.MainDispatcherFactory.provide(appComponent.coroutinesModule));

          case 6:

          return new alerts.DailyQuotaViewModel((repository.AlertsConfigRepository) appComponent.alertsRepositoryProvider.get(), appComponent.firebaseAnalyticsHelper(), di.MainDispatcherFactory.provide(appComponent.coroutinesModule), viewModelComponent.observeDataPlanConfigUseCase());

          case 7:

          return new app.dataplan.DataPlanViewModel(viewModelComponent.observeDataPlanConfigUseCase(), viewModelComponent.saveDataPlanConfigUseCase(), viewModelComponent.planSettingsMapper());

          case 8:

          // Gets the Application from the context module, a new analytics helper, the analytics
          // tracker (id 17), the warning state store (id 42), the warning toggle store (id 39) and
          // a new plan observer.
          return new app.veltara.VeltaRaViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), appComponent.firebaseAnalyticsHelper(), (app.datausage.DataWarningRepository) appComponent.warningStateProvider.get(), (app.interception.Analytics) appComponent.eventTrackerProvider.get(), (app.datausage.DataWarningToggleRepository) appComponent.warningSettingsProvider.get(), viewModelComponent.observeDataPlanConfigUseCase());

          case 9:

          // This app.main DataUsageViewModel at id 9 is a different class from the one at id 3; it
          // takes the plain context rather than the Application, plus the network usage reader (id
          // 32) and filter state (id 52).
          return new app.main.DataUsageViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), (app.netusage.NetworkUsageReader) appComponent.settingsStoreProvider.get(), (app.datausage.filter.data.FilterStateRepository) appComponent.appUsageConfigProvider.get());

          case 10:

          return new mainui.AnalyticsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), appComponent.firebaseAnalyticsHelper());

          case 11:

          // appPreferences() is fetched from its factory on each call; the first request for the
          // billing product repository (id 53) also builds the billing client (id 54) and, if not
          // yet built, the remote config chain (ids 21 and 22).
          return new app.main.StartupViewModel(appComponent.appPreferences(), (app.billing2.BillingProductRepository) appComponent.subscriptionRepositoryProvider.get(), viewModelComponent.alertsUseCase());

          case 12:

          // ratingManagerProvider (id 55) yields an AppMainTabStore over app settings, cast here
          // to MainTabStore; usage access (id 56) builds a UsagePermissionFlow from AppOpsManager
          // and the app scope on first use.
          return new app.main.HomeViewModel(appComponent.firebaseAnalyticsHelper(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (app.maintabs.MainTabStore) appComponent.ratingManagerProvider.get(), appComponent.appPreferences(), (app.billing2.BillingProductRepository) appComponent.subscriptionRepositoryProvider.get(), (app.netusage.UsagePermissionFlow) appComponent.usageAccessCheckerProvider.get());

          case 13:

          return new app.onboarding2.OptInViewModel(appComponent.consentManager());

          case 14:

          // The PermissionRepository singleton (id 57) wraps the permission DataStore (id 58);
          // both are created on the first request for this view model.
          return new permissions.PermissionViewModel((permissions.PermissionRepository) appComponent.permissionRepositoryProvider.get());

          case 15:

          // Shares the UsagePermissionFlow singleton (id 56) with case 12, and the warning toggle
          // store (id 39) with case 8 and the dataWarningState2 helper used by case 16.
          return new app.main.ServiceStatusViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), (app.netusage.UsagePermissionFlow) appComponent.usageAccessCheckerProvider.get(), appComponent.firebaseAnalyticsHelper(), (app.datausage.DataWarningToggleRepository) appComponent.warningSettingsProvider.get(), appComponent.appPreferences());

          case 16:

          // dataUsageStateProvider() builds a new DataUsageStateProvider each time, so this view
          // model does not share that object with DataUsageService or AppUsageMonitor.
          return new app.dataplan2.PlanScreenViewModel(appComponent.dataUsageStateProvider(), appComponent.firebaseAnalyticsHelper(), viewModelComponent.dataWarningState2(), viewModelComponent.bannerVisibilityProvider(), viewModelComponent.bannerRevealController());

          case 17:

          return new app.billing.subscription.SubscriptionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), appComponent.firebaseAnalyticsHelper(), (app.billing2.BillingProductRepository) appComponent.subscriptionRepositoryProvider.get(), viewModelComponent.consentRecorder());

          case 18:

          // Reads four stores: plan config through a new use case, warning state (id 42), alerts
          // (id 29) and widgets (id 12); all but the use case are shared singletons.
          return new app.onboarding.setuplist.SetupViewModel(viewModelComponent.observeDataPlanConfigUseCase(), (app.datausage.DataWarningRepository) appComponent.warningStateProvider.get(), (repository.AlertsConfigRepository) appComponent.alertsRepositoryProvider.get(), (app.widget.repository.WidgetsRepository) appComponent.widgetRepositoryProvider.get());

          case 19:

          // Shares the RemoteConfigInitializer singleton (id 21) with the application, which
          // receives it in injectDataCounterApplication.
          return new app.main.RemoteConfigViewModel((app.remoteconfig.RemoteConfigInitializer) appComponent.remoteConfigRepositoryProvider.get());

          case 20:

          // Two classes are named WidgetConfigViewModel: this app.widget.state one at id 20 and
          // the app.widget.config one at id 21, keyed separately in both maps; its
          // WidgetUpdateService is the singleton at id 13.
          return new app.widget.state.WidgetConfigViewModel(appComponent.settingsReader(), (app.widget.repository.WidgetsRepository) appComponent.widgetRepositoryProvider.get(), appComponent.widgetDataFlowFactory(), (app.interception.Analytics) appComponent.eventTrackerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), (app.widget.service.WidgetUpdateService) appComponent.widgetUpdaterProvider.get());

          case 21:

          // The only view model given both the handle and the breakdown flow factory; both flow
          // factories are built fresh for this one view model.
          return new app.widget.config.WidgetConfigViewModel(viewModelComponent.owner, viewModelComponent.dataUsageFlowFactory(), (app.widget.repository.WidgetsRepository) appComponent.widgetRepositoryProvider.get(), viewModelComponent.dataUsageBreakdownFlowFactory());

          case 22:

          // Shares the widget repository singleton (id 12) with cases 18, 20 and 21, while its
          // settings reader and data flow factory are new objects.
          return new app.widgetpicker.WidgetListViewModel(appComponent.settingsReader(), (app.widget.repository.WidgetsRepository) appComponent.widgetRepositoryProvider.get(), appComponent.widgetDataFlowFactory());

          // Reached only if initialize assigns an id with no case; the AssertionError carries that
          // id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds an activity component for one Activity; the activity is required and rejected when
   * null, and the component gets the root and retained parents passed in from
   * ActivityRetainedComponentImpl.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityCBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ComponentMarker build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Activity scope: it injects fields into the supported activities and supplies the view-model
   * factory inputs that Hilt uses for activities and, through FragmentComponentImpl, for their
   * fragments. It has no provider fields, so every call builds its maps and builders anew.
   */
  private static final class ActivityComponentImpl extends ComponentMarker {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;


    }

    /**
     * Each public inject method delegates to a private helper that sets the instance's fields
     * through static injector classes and returns that same instance; the public methods drop the
     * return value.
     */
    @Override
    public void injectBaseConfigureActivity(BaseConfigureActivity arg0) {
      injectBaseConfigureActivity2(arg0);
    }

    @Override
    public void inject(DataWarningPopupActivity arg0) {
      injectDataWarningPopupActivity(arg0);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appComponent, activityRetainedComponent));
    }

    @Override
    public Map getViewModelKeys() {
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(23).put(addwidget.AddWidgetViewModelProvideKey.lazyClassKeyName, addwidget.AddWidgetViewModelKeyProvider.provide()).put(alertsui.DataPlanAlertsViewModelProvideKey.lazyClassKeyName, alertsui.DataPlanAlertsViewModelKeyProvider.provide()).put(subscriptionui.FeatureAvailabilityViewModelProvideKey.lazyClassKeyName, subscriptionui.FeatureAvailabilityViewModelKeyProvider.provide()).put(datausageui.DataUsageViewModelProvideKey.lazyClassKeyName, datausageui.DataUsageViewModelKeyProvider.provide()).put(appusageui.AppUsageViewModelProvideKey.lazyClassKeyName, appusageui.AppUsageViewModelKeyProvider.provide()).put(alertsui.CustomAlertsViewModelProvideKey.lazyClassKeyName, alertsui.CustomAlertsViewModelKeyProvider.provide()).put(alertsui.DailyQuotaViewModelProvideKey.lazyClassKeyName, alertsui.DailyQuotaViewModelKeyProvider.provide()).put(dataplanui.DataPlanViewModelProvideKey.lazyClassKeyName, dataplanui.DataPlanViewModelKeyProvider.provide()).put(dataalerts.VeltaRaViewModelProvideKey.lazyClassKeyName, dataalerts.VeltaRaViewModelKeyProvider.provide()).put(mainui.MainDataUsageViewModelProvideKey.lazyClassKeyName, mainui.MainDataUsageViewModelKeyProvider.provide()).put(mainui.AnalyticsViewModelProvideKey.lazyClassKeyName, mainui.AnalyticsViewModelKeyProvider.provide()).put(mainui.StartupViewModelProvideKey.lazyClassKeyName, mainui.StartupViewModelKeyProvider.provide()).put(mainui.HomeViewModelProvideKey.lazyClassKeyName, mainui.HomeViewModelKeyProvider.provide()).put(optin.OptInViewModelProvideKey.lazyClassKeyName, optin.OptInViewModelKeyProvider.provide()).put(permission.PermissionViewModelProvideKey.lazyClassKeyName, permission.PermissionViewModelKeyProvider.provide()).put(mainui.ServiceStatusViewModelProvideKey.lazyClassKeyName, mainui.ServiceStatusViewModelKeyProvider.provide()).put(planscreen.PlanScreenViewModelProvideKey.lazyClassKeyName, planscreen.PlanScreenViewModelKeyProvider.provide()).put(subscriptionui.SubscriptionViewModelProvideKey.lazyClassKeyName, subscriptionui.SubscriptionViewModelKeyProvider.provide()).put(setup.SetupViewModelProvideKey.lazyClassKeyName, SetupViewModelKeyProvider.provide()).put(mainui.RemoteConfigViewModelProvideKey.lazyClassKeyName, mainui.RemoteConfigViewModelKeyProvider.provide()).put(widgetconfig.WidgetConfigViewModelProvideKey.lazyClassKeyName, widgetconfig.WidgetConfigViewModelKeyProvider.provide()).put(configuration.ConfigurationViewModelProvideKey.lazyClassKeyName, configuration.ConfigurationViewModelKeyProvider.provide()).put(widgetlist.WidgetListViewModelProvideKey.lazyClassKeyName, widgetlist.WidgetListViewModelKeyProvider.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // New builder per call holding only the root and retained components; view model components
      // never reference the activity component.
      return new ViewModelCBuilder(appComponent, activityRetainedComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments receive this activity component so they can reuse its view-model factory.
      return new FragmentCBuilder(appComponent, activityRetainedComponent, activityComponentImpl);
    }

    @Override
    public void inject(WebViewActivity arg0) {
      injectWebViewActivity(arg0);
    }

    @Override
    public void injectAppUsageDetailsNewActivity(AppUsageDetailsNewActivity arg0) {
      injectAppUsageDetailsActivity(arg0);
    }

    @Override
    public void onWidgetPicked(WidgetPickerActivity arg0) {
      injectWidgetPickerActivity(arg0);
    }

    @Override
    public void injectSpeedMeterActivity(SpeedMeterActivity arg0) {
      injectSpeedMeterActivity2(arg0);
    }

    @Override
    public void injectMainActivity(MainActivity arg0) {
      injectMainActivity2(arg0);
    }

    @Override
    public void injectWidgetSettingsActivity(WidgetSettingsActivity arg0) {
      injectWidgetSettingsActivity2(arg0);
    }

    @Override
    public void injectAppUsageActivity(AppUsageActivity arg0) {
      injectAppUsageActivity2(arg0);
    }

    @Override
    public void inject(FeedbackActivity arg0) {
      injectFeedbackActivity(arg0);
    }

    @Override
    public void inject(AboutActivity arg0) {
      injectAboutActivity(arg0);
    }

    @Override
    public void injectHelpActivity(HelpActivity arg0) {
      injectHelpActivity2(arg0);
    }

    @Override
    public void inject(SettingsActivity arg0) {
      injectSettingsActivity(arg0);
    }

    @Override
    public void inject(SpeedTestActivity arg0) {
      injectSpeedTestActivity(arg0);
    }

    /**
     * The only field set is the analytics helper, and a new FirebaseAnalyticsHelper is built for
     * each injected activity.
     */
    private BaseConfigureActivity injectBaseConfigureActivity2(BaseConfigureActivity instance) {
      activityinjection.BaseConfigureActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    /**
     * Both values are application singletons (ids 41 and 17), so the popup shares AppUsageMonitor
     * with WarningsAccessibilityService and diagnosticsReporter(); if id 41 was never requested
     * before, its whole dependency chain is built here on this thread.
     */
    private DataWarningPopupActivity injectDataWarningPopupActivity(DataWarningPopupActivity instance) {
      warnings.DataWarningPopupActivityInjector.injectAppUsageMonitor(instance, (AppUsageMonitor) appComponent.appUsageMonitorProvider.get());
      warnings.DataWarningPopupActivityInjector.injectEventTracker(instance, (app.interception.Analytics) appComponent.eventTrackerProvider.get());
      return instance;
    }

    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      // Two separate helper objects are created, one for the loader field and one for the screen
      // tracker, each wrapping its own firebaseAnalytics() result.
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      com.dalvivik.android.datacounter.legacy.activity.WebViewActivityMembersInjector.setScreenTracker(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private AppUsageDetailsNewActivity injectAppUsageDetailsActivity(AppUsageDetailsNewActivity instance) {
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      // A new DeepLinkHandler is built for each injection and passed through the icon-loader
      // injector.
      activityinjection.AppUsageDetailsNewActivityInjector.injectAppIconLoader(instance, new support.DeepLinkHandler());
      return instance;
    }

    private WidgetPickerActivity injectWidgetPickerActivity(WidgetPickerActivity instance) {
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private SpeedMeterActivity injectSpeedMeterActivity2(SpeedMeterActivity instance) {
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      com.dalvivik.android.datacounter.activity.SpeedMeterActivityInjector.injectScreenTracker(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // Sets four fields in order: loader, repository (appPreferences from its factory), billing
      // cycle (Settings singleton, id 24) and navigator (analytics tracker, id 17); the first
      // request for id 24 also creates the PlanSettingsRepository and its DataStore (ids 25, 26).
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      MainActivitySetters.setRepository(instance, appComponent.appPreferences());
      MainActivitySetters.setBillingCycle(instance, (app.preferences.Settings) appComponent.dataPlanConfigObserverProvider.get());
      MainActivitySetters.setNavigator(instance, (app.interception.Analytics) appComponent.eventTrackerProvider.get());
      return instance;
    }

    private WidgetSettingsActivity injectWidgetSettingsActivity2(WidgetSettingsActivity instance) {
      // Gets the network usage reader (id 32) and the WidgetNotifier (id 16), the same instances
      // case 9 and the widget updater (id 13) hold.
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      activityinjection.WidgetSettingsActivityInjector.injectSettingsStore(instance, (app.netusage.NetworkUsageReader) appComponent.settingsStoreProvider.get());
      activityinjection.WidgetSettingsActivityInjector.injectWidgetSettingsStore(instance, (app.widget.WidgetNotifier) appComponent.widgetSettingsStoreProvider.get());
      return instance;
    }

    private AppUsageActivity injectAppUsageActivity2(AppUsageActivity instance) {
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private AboutActivity injectAboutActivity(AboutActivity instance) {
      // consentManager() runs twice here, once directly and once inside diagnosticsReporter(), so
      // the activity holds two Environment objects; uuidStore() wraps the default
      // SharedPreferences singleton (id 40).
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      app.ui.AboutActivityInjections.injectDataCollectionHelper(instance, appComponent.consentManager());
      app.ui.AboutActivityInjections.injectDataCollectionManager(instance, appComponent.diagnosticsReporter());
      app.ui.AboutActivityInjections.injectOptInSettings(instance, appComponent.uuidStore());
      return instance;
    }

    private HelpActivity injectHelpActivity2(HelpActivity instance) {
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      com.dalvivik.android.datacounter.activity.HelpActivityInjector.injectScreenTracker(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      com.dalvivik.android.datacounter.legacy.activity.SettingsActivityMembersInjector.setScreenTracker(instance, appComponent.firebaseAnalyticsHelper());
      // The lifecycle helper receives the AlarmScheduler singleton (id 27), the same instance the
      // application, both widget classes and both receivers get.
      com.dalvivik.android.datacounter.legacy.activity.SettingsActivityMembersInjector.setLifecycleHelper(instance, (xa.AlarmScheduler) appComponent.widgetUpdateSchedulerProvider.get());
      return instance;
    }

    private SpeedTestActivity injectSpeedTestActivity(SpeedTestActivity instance) {
      app.ui.ReceiverInjections.injectLoader(instance, appComponent.firebaseAnalyticsHelper());
      com.dalvivik.android.datacounter.legacy.activity.SpeedTestActivityMembersInjector.setScreenTracker(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }
  }

  /**
   * Requires a Service before build(); the root is the only parent, since service components here
   * have no activity scope.
   */
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final AppComponentImpl appComponent;

    private Service service;

    private ServiceCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponentMarker build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }
  }

  /**
   * Injects the two supported services from application-level objects and holds only the root
   * component.
   */
  private static final class ServiceComponentImpl extends ServiceComponentMarker {
    private final AppComponentImpl appComponent;

    private final ServiceComponentImpl serviceComponentImpl = this;

    private ServiceComponentImpl(AppComponentImpl appComponent, Service serviceParam) {
      this.appComponent = appComponent;


    }

    @Override
    public void injectService(WarningsAccessibilityService arg0) {
      injectWarningsAccessibilityService(arg0);
    }

    @Override
    public void injectService(DataUsageService arg0) {
      injectDataUsageService(arg0);
    }

    private WarningsAccessibilityService injectWarningsAccessibilityService(WarningsAccessibilityService instance) {
      // AppUsageMonitor (id 41) is shared application-wide; the scope passed as the notifier comes
      // from coroutineScope(), which is evaluated on each call and not cached here.
      app.veltara.WarningsServiceFieldInjector.setWarningsRepository(instance, (AppUsageMonitor) appComponent.appUsageMonitorProvider.get());
      app.veltara.WarningsServiceFieldInjector.setNotifier(instance, appComponent.coroutineScope());
      return instance;
    }

    private DataUsageService injectDataUsageService(DataUsageService instance) {
      // A new DataUsageStateProvider is built for each service injection from six shared
      // singletons and the IO dispatcher, and the NotificationManager is resolved through its
      // factory on each call.
      app.legacy.DataUsageServiceFieldInjector.setUsageRepository(instance, appComponent.dataUsageStateProvider());
      app.legacy.DataUsageServiceFieldInjector.setNotificationManager(instance, appComponent.notificationManager());
      return instance;
    }
  }

  /**
   * Requires a Fragment; the built component holds the activity component so view-model lookups go
   * through the activity.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentCBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponentMarker build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponentImpl, fragment);
    }
  }

  /**
   * Fragment scope: it injects analytics objects into the fragment types that take them and
   * delegates view-model factory requests to the activity component.
   */
  private static final class FragmentComponentImpl extends FragmentComponentMarker {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponentImpl = activityComponentImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A fragment uses its activity's factory, so both see the same view-model key set and
      // builder.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void inject(HomeFragment arg0) {
    }

    public void inject(com.dalvivik.android.datacounter.legacy.fragment.NotificationSettingsFragment arg0) {
    }

    @Override
    public void inject(GlobalSettingsFragment arg0) {
    }

    @Override
    public void inject(app.usage.AppUsageFragment arg0) {
      injectPreferenceFragment(arg0);
    }

    @Override
    public void inject(InternetMeterSettingsFragment arg0) {
    }

    @Override
    public void inject(app.settings.widget.UsageFragment arg0) {
      // Gets a new analytics helper through LegacyFragmentMembersInjector.
      app.settings.widget.LegacyFragmentMembersInjector.inject(arg0, appComponent.firebaseAnalyticsHelper());
    }

    @Override
    public void inject(com.dalvivik.android.datacounter.legacy.fragment.DeviceUsagePagerFragment arg0) {
      // The helper is wrapped in a new DeviceUsagePagerAnalyticsHelper for each injection.
      app.settings.widget.LegacyFragmentFieldInjector.inject(arg0, new app.analytics.DeviceUsagePagerAnalyticsHelper(appComponent.firebaseAnalyticsHelper()));
    }

    @Override
    public void onPlanSelected(com.dalvivik.android.datacounter.legacy.fragment.WidgetsUsageFragment fragment) {
    }

    @Override
    public void inject(app.settings.widget.DataPlanSettingsFragment arg0) {
    }

    @Override
    public void onSettingsChanged(app.settings.widget.WidgetSettingsFragment settingsHost) {
    }

    @Override
    public void inject(BillingCycleSettingsFragment arg0) {
    }

    @Override
    public void inject(com.dalvivik.android.datacounter.legacy.fragment.PreferencesFragment arg0) {
      injectSettingsFragment(arg0);
    }

    private app.usage.AppUsageFragment injectPreferenceFragment(app.usage.AppUsageFragment instance) {
      appusageui.AppUsageFragmentInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private com.dalvivik.android.datacounter.legacy.fragment.PreferencesFragment injectSettingsFragment(com.dalvivik.android.datacounter.legacy.fragment.PreferencesFragment instance) {
      // newUsageProviderTwo() builds a new SettingsEventLogger around a new analytics helper each
      // time it is called.
      legacyui.PreferencesFragmentInjector.injectSettingsEventLogger(instance, newUsageProviderTwo());
      return instance;
    }

    analytics.SettingsEventLogger newUsageProviderTwo() {
      return new analytics.SettingsEventLogger(appComponent.firebaseAnalyticsHelper());
    }
  }

  /**
   * Root component: it holds the twelve modules and 63 provider fields, assigned in three
   * initialize passes, and builds uncached objects through package-private methods that child
   * components call directly. Fields wrapped by DoubleCheck yield one instance per root; the three
   * worker-factory fields use SingleCheck.
   */
  private static final class AppComponentImpl extends AppComponentMarker {
    /**
     * Each Provider field below wraps a SwitchingProvider whose id picks its case in
     * SwitchingProvider.get(); ids 0 to 62 are each used by exactly one field, and field order
     * does not follow id order.
     */
    Provider bannerStoreProvider;

    Provider bannerRevealWorkerFactoryProvider;

    Provider firebaseAuthProvider;

    Provider okHttpClientProvider;

    Provider jsonProvider;

    Provider converterFactoryProvider;

    Provider retrofitProvider;

    Provider globalAppUsageCacheDatabaseProvider;

    Provider globalAppUsageCacheDaoProvider;

    Provider usageCacheProvider;

    Provider globalUsagePrefetchWorkFactoryProvider;

    Provider widgetRepositoryProvider;

    Provider usageDataSourceProvider;

    Provider periodCalculatorProvider;

    Provider widgetSettingsStoreProvider;

    Provider routerConfigProvider;

    Provider appsFlyerLibProvider;

    Provider eventTrackerProvider;

    Provider widgetUpdaterProvider;

    Provider widgetUpdateWorkerFactoryProvider;

    Provider workManagerProvider;

    Provider firebaseRemoteConfigProvider;

    Provider remoteConfigRepositoryProvider;

    Provider dataPlanDataStoreProvider;

    Provider dataPlanConfigRepositoryProvider;

    Provider dataPlanConfigObserverProvider;

    Provider startupCoordinatorProvider;

    Provider widgetUpdateSchedulerProvider;

    Provider alertsDataStoreProvider;

    Provider alertsRepositoryProvider;

    Provider appEventBusProvider;

    Provider settingsStoreProvider;

    Provider notificationPreferencesProvider;

    Provider notificationHelperProvider;

    Provider systemTimeProvider;

    Provider alertNotifierProvider;

    Provider widgetHelperProvider;

    Provider shortcutHelperProvider;

    Provider warningSettingsProvider;

    Provider warningServiceControllerProvider;

    Provider defaultPreferencesProvider;

    Provider warningStateProvider;

    Provider dataUsageReaderProvider;

    Provider veltaRaDatabaseProvider;

    Provider veltaRaDaoProvider;

    Provider veltaRaStoreProvider;

    Provider appUsageMonitorProvider;

    Provider usageSettingsProvider;

    Provider appTimeSourceProvider;

    Provider dataPlanConfigSourceProvider;

    Provider responseStoreProvider;

    Provider appUsageUiStateProvider;

    Provider appUsageConfigProvider;

    Provider billingClientWrapperProvider;

    Provider subscriptionRepositoryProvider;

    Provider ratingManagerProvider;

    Provider usageAccessCheckerProvider;

    Provider permissionDataStoreProvider;

    Provider permissionRepositoryProvider;

    Provider bannerConfigProvider;

    Provider bannerRepositoryProvider;

    Provider subscriptionPreferencesProvider;

    Provider usageBreakdownSourceProvider;

    /**
     * Self reference handed to every SwitchingProvider and child builder.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Module fields are final and set before any initializer runs, because SwitchingProvider cases
     * read them, such as applicationContextModule, when a provider is first asked for a value.
     */
    private final ApplicationContextModule applicationContextModule;

    private final DatabaseModule databaseModule;

    private final di.AnalyticsModule analyticsModule;

    private final WorkModule workModule;

    private final di.RemoteConfigModule remoteConfigModule;

    private final di.CoroutinesModule coroutinesModule;

    private final DataStoreModule dataStoreModule;

    private final di.PreferencesModule preferencesModule;

    private final di.SystemServicesModule systemServicesModule;

    private final AppsModule appsModule;

    private final SharedPreferencesModule sharedPreferencesModule;

    private final di.BillingModule billingModule;

    AppComponentImpl(di.AnalyticsModule analyticsModuleParam, ApplicationContextModule applicationContextModuleParam,
        di.BillingModule billingModuleParam, di.CoroutinesModule coroutinesModuleParam,
        DatabaseModule databaseModuleParam, AppsModule appsModuleParam,
        di.RemoteConfigModule remoteConfigModuleParam, DataStoreModule dataStoreModuleParam,
        di.PreferencesModule preferencesModuleParam, di.SystemServicesModule systemServicesModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam, WorkModule workModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.databaseModule = databaseModuleParam;
      this.analyticsModule = analyticsModuleParam;
      this.workModule = workModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.coroutinesModule = coroutinesModuleParam;
      this.dataStoreModule = dataStoreModuleParam;
      this.preferencesModule = preferencesModuleParam;
      this.systemServicesModule = systemServicesModuleParam;
      this.appsModule = appsModuleParam;
      this.sharedPreferencesModule = sharedPreferencesModuleParam;
      this.billingModule = billingModuleParam;
      // The three passes only wrap providers and never call get(), so their order among themselves
      // does not matter; all must finish before the constructor returns, since any later get()
      // reads these fields and would find an unassigned one null.
      initializeCoreProviders(analyticsModuleParam, applicationContextModuleParam, billingModuleParam, coroutinesModuleParam, databaseModuleParam, appsModuleParam, remoteConfigModuleParam, dataStoreModuleParam, preferencesModuleParam, systemServicesModuleParam, sharedPreferencesModuleParam, workModuleParam);
      initializeFeatureProviders(analyticsModuleParam, applicationContextModuleParam, billingModuleParam, coroutinesModuleParam, databaseModuleParam, appsModuleParam, remoteConfigModuleParam, dataStoreModuleParam, preferencesModuleParam, systemServicesModuleParam, sharedPreferencesModuleParam, workModuleParam);
      initializeRemainingProviders(analyticsModuleParam, applicationContextModuleParam, billingModuleParam, coroutinesModuleParam, databaseModuleParam, appsModuleParam, remoteConfigModuleParam, dataStoreModuleParam, preferencesModuleParam, systemServicesModuleParam, sharedPreferencesModuleParam, workModuleParam);
    }

    /**
     * Covers networking, caches, workers, widgets, analytics, work management, remote config and
     * plan settings; later passes read some of these fields, which works because reads happen only
     * inside get().
     */
    private void initializeCoreProviders(di.AnalyticsModule analyticsModuleParam,
        ApplicationContextModule applicationContextModuleParam, di.BillingModule billingModuleParam,
        di.CoroutinesModule coroutinesModuleParam, DatabaseModule databaseModuleParam,
        AppsModule appsModuleParam, di.RemoteConfigModule remoteConfigModuleParam,
        DataStoreModule dataStoreModuleParam, di.PreferencesModule preferencesModuleParam,
        di.SystemServicesModule systemServicesModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam, WorkModule workModuleParam) {
      this.bannerStoreProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 1));
      // SingleCheck caches the worker factory like DoubleCheck but without a lock, so racing first
      // calls may each build one; the factories carry no state beyond this component reference, so
      // an extra copy only costs an allocation.
      this.bannerRevealWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponentImpl, 0));
      this.firebaseAuthProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 5));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 4));
      this.jsonProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 7));
      this.converterFactoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 6));
      // Worked chain: the first retrofitProvider.get() runs case 3, which asks id 4 for the
      // OkHttpClient (building an auth interceptor over FirebaseAuth at id 5) and id 6 for the
      // converter (which asks id 7 for Json); later calls return the cached Retrofit without
      // touching those cases.
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 3));
      this.globalAppUsageCacheDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 9));
      // The DAO at id 8 asks id 9 for the cache database, so the database is created only on the
      // first DAO request.
      this.globalAppUsageCacheDaoProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 8));
      this.usageCacheProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 10));
      this.globalUsagePrefetchWorkFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponentImpl, 2));
      this.widgetRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 12));
      this.usageDataSourceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 14));
      this.periodCalculatorProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 15));
      this.widgetSettingsStoreProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 16));
      this.routerConfigProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 18));
      this.appsFlyerLibProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 19));
      this.eventTrackerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 17));
      this.widgetUpdaterProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 13));
      this.widgetUpdateWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponentImpl, 11));
      this.workManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 20));
      this.firebaseRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 22));
      this.remoteConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 21));
      this.dataPlanDataStoreProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 26));
      this.dataPlanConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 25));
    }

    /**
     * Covers alerts, notifications, the warning service, the warning and unlocked-URL stores and
     * the usage sources; several cases here read fields assigned in the other passes.
     */
    private void initializeFeatureProviders(di.AnalyticsModule analyticsModuleParam,
        ApplicationContextModule applicationContextModuleParam, di.BillingModule billingModuleParam,
        di.CoroutinesModule coroutinesModuleParam, DatabaseModule databaseModuleParam,
        AppsModule appsModuleParam, di.RemoteConfigModule remoteConfigModuleParam,
        DataStoreModule dataStoreModuleParam, di.PreferencesModule preferencesModuleParam,
        di.SystemServicesModule systemServicesModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam, WorkModule workModuleParam) {
      this.dataPlanConfigObserverProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 24));
      this.startupCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 23));
      this.widgetUpdateSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 27));
      this.alertsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 30));
      this.alertsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 29));
      this.appEventBusProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 31));
      this.settingsStoreProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 32));
      this.notificationPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 34));
      this.notificationHelperProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 33));
      this.systemTimeProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 35));
      this.alertNotifierProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 28));
      this.widgetHelperProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 36));
      this.shortcutHelperProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 37));
      this.warningSettingsProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 39));
      this.warningServiceControllerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 38));
      this.defaultPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 40));
      this.warningStateProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 42));
      this.dataUsageReaderProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 43));
      this.veltaRaDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 46));
      this.veltaRaDaoProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 45));
      // Chain 44, 45, 46: the store needs the DAO, which needs the database, and only the database
      // case touches the application context.
      this.veltaRaStoreProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 44));
      // Id 41 takes fourteen constructor arguments, including ids 7, 17, 38, 39, 40 and 43, the
      // unlocked-URL chain from 44, the FirebaseAuth chain and the usage repository chain from 8;
      // its first get() builds every one of them.
      this.appUsageMonitorProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 41));
      this.usageSettingsProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 47));
      this.appTimeSourceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 48));
      this.dataPlanConfigSourceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 49));
    }

    /**
     * Covers billing, tab state, permissions, banners and the usage breakdown source, ids 50 to
     * 62.
     */
    private void initializeRemainingProviders(di.AnalyticsModule analyticsModuleParam,
        ApplicationContextModule applicationContextModuleParam, di.BillingModule billingModuleParam,
        di.CoroutinesModule coroutinesModuleParam, DatabaseModule databaseModuleParam,
        AppsModule appsModuleParam, di.RemoteConfigModule remoteConfigModuleParam,
        DataStoreModule dataStoreModuleParam, di.PreferencesModule preferencesModuleParam,
        di.SystemServicesModule systemServicesModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam, WorkModule workModuleParam) {
      this.responseStoreProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 50));
      this.appUsageUiStateProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 51));
      this.appUsageConfigProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 52));
      // The billing client (id 54) is requested only through billingDataSource(), which runs when
      // id 53 is first built.
      this.billingClientWrapperProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 54));
      this.subscriptionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 53));
      this.ratingManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 55));
      this.usageAccessCheckerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 56));
      this.permissionDataStoreProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 58));
      this.permissionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 57));
      this.bannerConfigProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 60));
      // Id 59 builds a BannerLoader over the banner store (id 1) and banner config (id 60) once;
      // only the two banner helpers in ViewModelComponentImpl read it, while BannerRevealWorker
      // shares the store at id 1.
      this.bannerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 59));
      this.subscriptionPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 61));
      this.usageBreakdownSourceProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 62));
    }

    /**
     * Gives the receiver the widget updater (id 13) and the AlarmScheduler (id 27); the first
     * request for id 13 builds its notifier, analytics and flow dependencies.
     */
    private AlarmWidgetUpdateReceiver injectAlarmWidgetUpdateReceiver(AlarmWidgetUpdateReceiver receiver) {
      schedulerinjection.AlarmWidgetUpdateReceiverInjector.injectWidgetUpdater(receiver, (app.widget.service.WidgetUpdateService) widgetUpdaterProvider.get());
      schedulerinjection.AlarmWidgetUpdateReceiverInjector.injectWidgetUpdateScheduler(receiver, (xa.AlarmScheduler) widgetUpdateSchedulerProvider.get());
      return receiver;
    }

    /**
     * Sets fourteen fields on the application in this order; each get() here on a DoubleCheck
     * field creates that singleton now if nothing asked for it earlier, so application injection
     * builds ids 20, 21, 22, 23, 24, 27, 28, 36 and 37 and their dependencies.
     */
    private DataCounterApplication injectDataCounterApplication(DataCounterApplication application) {
      // workerFactory() is built from workerFactoryMap(), whose values are the SingleCheck
      // providers, so worker factories are still created only when a worker is requested.
      DataCounterApplicationInjector.injectWorkerFactory(application, workerFactory());
      DataCounterApplicationInjector.injectWorkManager(application, (WorkManager) workManagerProvider.get());
      DataCounterApplicationInjector.injectUserPropertiesTracker(application, userPropertiesTracker());
      DataCounterApplicationInjector.injectRemoteConfigRepository(application, (app.remoteconfig.RemoteConfigInitializer) remoteConfigRepositoryProvider.get());
      DataCounterApplicationInjector.injectLifecycleLogger(application, new app.AppLifecycleHelper());
      DataCounterApplicationInjector.injectAppPreferences(application, appPreferences());
      DataCounterApplicationInjector.injectStartupCoordinator(application, (startup.StartupCoordinator) startupCoordinatorProvider.get());
      DataCounterApplicationInjector.injectWidgetUpdateScheduler(application, (xa.AlarmScheduler) widgetUpdateSchedulerProvider.get());
      DataCounterApplicationInjector.injectAlertNotifier(application, (app.alerts.TrafficAlertMonitor) alertNotifierProvider.get());
      DataCounterApplicationInjector.injectWidgetHelper(application, new widget.WidgetAnalytics((app.widget.WidgetCountReporter) widgetHelperProvider.get()));
      DataCounterApplicationInjector.injectShortcutHelper(application, (config.AppConfig) shortcutHelperProvider.get());
      DataCounterApplicationInjector.injectWarningServiceController(application, new util.LogsUtil());
      // diagnosticsReporter() requests AppUsageMonitor (id 41), so its large dependency graph is
      // also built during application injection.
      DataCounterApplicationInjector.injectDiagnosticsReporter(application, diagnosticsReporter());
      DataCounterApplicationInjector.injectDataPlanConfigObserver(application, (app.preferences.Settings) dataPlanConfigObserverProvider.get());
      return application;
    }

    /**
     * DataCounterWidget and DataCounterWidgetV2 get the same five fields through
     * DataCounterWidgetInjector; the analytics helper and settings reader are new per injection,
     * the other three are shared singletons (ids 36, 12 and 27).
     */
    private DataCounterWidget injectDataCounterWidget2(DataCounterWidget widget) {
      widgetinjection.DataCounterWidgetInjector.injectAnalyticsHelper(widget, firebaseAnalyticsHelper());
      widgetinjection.DataCounterWidgetInjector.injectWidgetHelper(widget, (app.widget.WidgetCountReporter) widgetHelperProvider.get());
      widgetinjection.DataCounterWidgetInjector.injectWidgetRepository(widget, (app.widget.repository.WidgetsRepository) widgetRepositoryProvider.get());
      widgetinjection.DataCounterWidgetInjector.injectSettingsReader(widget, settingsReader());
      widgetinjection.DataCounterWidgetInjector.injectWidgetUpdateScheduler(widget, (xa.AlarmScheduler) widgetUpdateSchedulerProvider.get());
      return widget;
    }

    private DataCounterWidgetV2 injectDataCounterWidgetV2(DataCounterWidgetV2 widget) {
      widgetinjection.DataCounterWidgetInjector.injectAnalyticsHelper(widget, firebaseAnalyticsHelper());
      widgetinjection.DataCounterWidgetInjector.injectWidgetHelper(widget, (app.widget.WidgetCountReporter) widgetHelperProvider.get());
      widgetinjection.DataCounterWidgetInjector.injectWidgetRepository(widget, (app.widget.repository.WidgetsRepository) widgetRepositoryProvider.get());
      widgetinjection.DataCounterWidgetInjector.injectSettingsReader(widget, settingsReader());
      widgetinjection.DataCounterWidgetInjector.injectWidgetUpdateScheduler(widget, (xa.AlarmScheduler) widgetUpdateSchedulerProvider.get());
      return widget;
    }

    /**
     * Only the AlarmScheduler (id 27) is injected, the same instance the application holds.
     */
    private DeviceBootReceiver injectDeviceBootReceiver(DeviceBootReceiver receiver) {
      bootinjection.DeviceBootReceiverInjector.injectWidgetUpdateScheduler(receiver, (xa.AlarmScheduler) widgetUpdateSchedulerProvider.get());
      return receiver;
    }

    /**
     * Called from worker factory id 2 right after construction, so these fields are unset between
     * the worker's constructor and this call; the prefs repository is a GlobalUsageRepository
     * built afresh for each worker.
     */
    private GlobalUsagePrefetchWork injectGlobalUsagePrefetchWork(GlobalUsagePrefetchWork work) {
      app.legacy.GlobalUsagePrefetchWorkFieldInjector.setPrefsRepository(work, appUsageRepository());
      app.legacy.GlobalUsagePrefetchWorkFieldInjector.setWorkScheduler(work, firebaseAnalyticsHelper());
      return work;
    }

    /**
     * Called from case 23 inside its DoubleCheck, so the cached coordinator already has its
     * observer (id 24) set by the time any caller receives it.
     */
    private startup.StartupCoordinator injectStartupCoordinator(startup.StartupCoordinator coordinator) {
      startup.StartupCoordinatorInjector.injectDataPlanConfigObserver(coordinator, (app.preferences.Settings) dataPlanConfigObserverProvider.get());
      return coordinator;
    }

    /**
     * Only case 59 calls this, so the loader is built once and then cached by that provider.
     */
    banner.loading.BannerLoader defaultBannerRepository() {
      return new banner.loading.BannerLoader((banner.store.BannerDataSource) bannerStoreProvider.get(), (banner.reveal.BannerRevealScheduler) bannerConfigProvider.get());
    }

    /**
     * Calls ClockFactory.INSTANCE.createClock on each use with the shared TimeProvider (id 15);
     * callers such as widgetDataFlowFactory get a result that is not cached here.
     */
    app.plan.BillingCycleDateRangeCalculator periodFormatter() {
      return app.clock.ClockFactory.INSTANCE.createClock((calendar.time.TimeProvider) periodCalculatorProvider.get());
    }

    /**
     * Combines the billing client (id 54) with the background scope from the coroutines module;
     * only case 53 calls it, so one data source ends up inside the cached
     * BillingProductRepository.
     */
    app.billing.BillingDataSource billingDataSource() {
      return new app.billing.BillingDataSource((factory.BillingClientFactory) billingClientWrapperProvider.get(), di.BackgroundScopeFactory.provide(coroutinesModule));
    }

    /**
     * Every call builds a new consent holder (Environment) over the application context.
     */
    app.traffic2.Environment consentManager() {
      return new app.traffic2.Environment(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Built per call with a new Environment and the shared AppUsageMonitor (id 41), so the
     * application and AboutActivity each get their own DataCollectionManager.
     */
    datacollection.DataCollectionManager diagnosticsReporter() {
      return new datacollection.DataCollectionManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), consentManager(), (AppUsageMonitor) appUsageMonitorProvider.get());
    }

    /**
     * A new WidgetRepository over the application context on every call; widgets, view models and
     * the widget updater each hold separate instances.
     */
    app.netusage.WidgetRepository settingsReader() {
      return new app.netusage.WidgetRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Goes through the analytics module's factory with the application context on each call;
     * nothing is cached in this class.
     */
    FirebaseAnalytics firebaseAnalytics() {
      return di.FirebaseAnalyticsFactory.provide(analyticsModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Every call wraps a fresh firebaseAnalytics() result in a new FirebaseAnalyticsHelper, so no
     * two injected objects share a helper instance.
     */
    app.analytics3.FirebaseAnalyticsHelper firebaseAnalyticsHelper() {
      return new app.analytics3.FirebaseAnalyticsHelper(firebaseAnalytics());
    }

    /**
     * Used only by case 41 and built the same way as ViewModelComponentImpl.appUsageController.
     */
    datausage.usecase.GetAppUsageUseCase getAppUsageUseCase() {
      return new datausage.usecase.GetAppUsageUseCase(appUsageRepository(), (repository.ApplicationRepository) usageSettingsProvider.get());
    }

    /**
     * Each call builds a new UserRepository and wraps it; callers are case 2 and the widget
     * updater (id 13).
     */
    app.purchase.PurchaseStatusLoader consentState() {
      return new app.purchase.PurchaseStatusLoader(consentStore());
    }

    /**
     * Shares usage data (id 14) and the TimeProvider (id 15) with the range calculator it builds;
     * callers are cases 20 and 22 and the widget updater (id 13).
     */
    app.widget.datausage.WidgetDataUseCase widgetDataFlowFactory() {
      return new app.widget.datausage.WidgetDataUseCase((repository.DataUsageRepository) usageDataSourceProvider.get(), periodFormatter(), (calendar.time.TimeProvider) periodCalculatorProvider.get());
    }

    /**
     * Wraps apiService() in a new repository; only appUsageRepository() calls it.
     */
    app.usage3.AppUsageRepository apiRepository() {
      return new app.usage3.AppUsageRepository(apiService());
    }

    /**
     * Asks ApiServiceFactory for the API over the shared Retrofit (id 3) on each call; callers are
     * apiRepository() and ids 49 and 50.
     */
    app.usage3.DataUsageApi apiService() {
      return ApiServiceFactory.provide((retrofit2.Retrofit) retrofitProvider.get());
    }


    /**
     * Five collaborators: a new PackageUtils, a new AppUsageRepository over the API, the cache DAO
     * (id 8), app settings from their factory and the CrashlyticsHelper singleton (id 10); nothing
     * here is cached, so each caller builds its own repository.
     */
    app.netusage.GlobalUsageRepository appUsageRepository() {
      return new app.netusage.GlobalUsageRepository(fileStorage(), apiRepository(), (app.usage.cache.GlobalAppUsageDao) globalAppUsageCacheDaoProvider.get(), appPreferences(), (app.support.CrashlyticsHelper) usageCacheProvider.get());
    }

    /**
     * Only injectDataCounterApplication calls this, so one HiltWorkerFactory is created per
     * application injection.
     */
    HiltWorkerFactory workerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // New builder per call; every service component built from it shares this root and its
      // singletons.
      return new ServiceCBuilder(appComponentImpl);
    }

    @Override
    public void inject(AlarmWidgetUpdateReceiver receiver) {
      injectAlarmWidgetUpdateReceiver(receiver);
    }

    @Override
    public void inject(DeviceBootReceiver receiver) {
      injectDeviceBootReceiver(receiver);
    }

    // Worker class names mapped to their assisted factories
    Map workerFactoryMap() {
      // Keys must equal each worker's fully qualified class name exactly, since HiltWorkerFactory
      // finds a factory by that string; a renamed or moved worker class needs its key changed
      // here, and ImmutableMap.of throws IllegalArgumentException on a duplicate key.
      return ImmutableMap.of("com.dalvivik.android.datacounter.feature.banner.BannerRevealWorker", bannerRevealWorkerFactoryProvider,
          "com.dalvivik.android.datacounter.legacy.service.GlobalUsagePrefetchWork", globalUsagePrefetchWorkFactoryProvider,
          "com.dalvivik.android.datacounter.widget.framework.schedulers.WidgetUpdateWorker", widgetUpdateWorkerFactoryProvider);
    }

    @Override
    public void injectWidget(DataCounterWidgetV2 widget) {
      injectDataCounterWidgetV2(widget);
    }

    @Override
    public void injectDataCounterWidget(DataCounterWidget widget) {
      injectDataCounterWidget2(widget);
    }


    @Override
    public void injectApplication(DataCounterApplication application) {
      injectDataCounterApplication(application);
    }

    /**
     * Resolved through the system-services factory on each call; callers are DataUsageService and
     * the AlertNotifier at id 33.
     */
    NotificationManager notificationManager() {
      return di.NotificationManagerFactory.provide(systemServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Returns a new PackageUtils over the application context; only appUsageRepository() uses it.
     */
    app.support.PackageUtils fileStorage() {
      return new app.support.PackageUtils(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each activity-retained component built from this builder gets its own cached lifecycle.
      return new ActivityRetainedCBuilder(appComponentImpl);
    }

    /**
     * Built on each call from six singletons (ids 32, 31, 25, 28, 35 and 42) and the IO
     * dispatcher; callers are case 16, DataUsageService, case 41 and warningEvaluator(), so
     * AppUsageMonitor and the evaluator it receives hold two separate instances.
     */
    datausage.plan.DataUsageStateProvider dataUsageStateProvider() {
      return new datausage.plan.DataUsageStateProvider((app.netusage.NetworkUsageReader) settingsStoreProvider.get(), (app.traffic.TrafficMonitor) appEventBusProvider.get(), (datausage.plan.PlanSettingsRepository) dataPlanConfigRepositoryProvider.get(), (app.alerts.TrafficAlertMonitor) alertNotifierProvider.get(), (SystemTime) systemTimeProvider.get(),
          (app.datausage.DataWarningRepository) warningStateProvider.get(), di.IoDispatcherFactory.provide(coroutinesModule));
    }

    /**
     * Shares the Json singleton (id 7) with the Retrofit converter (id 6), so warnings and network
     * responses are parsed with one configuration.
     */
    app.datausage.EventBodyParser warningJsonParser() {
      return new app.datausage.EventBodyParser((kotlinx.serialization.json.Json) jsonProvider.get());
    }

    com.dalvivik.android.datacounter.utils.analytics.ProcessObserver userPropertiesTracker() {
      return new com.dalvivik.android.datacounter.utils.analytics.ProcessObserver(firebaseAnalyticsHelper());
    }

    /**
     * Reads the same FirebaseRemoteConfig (id 22) that the RemoteConfigInitializer (id 21) holds;
     * only case 53 uses it.
     */
    app.remoteconfig.RemoteConfigValues remoteConfigFlags() {
      return new app.remoteconfig.RemoteConfigValues((com.google.firebase.remoteconfig.FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
    }

    /**
     * Evaluated on each call with no caching here; callers are AppUsageMonitor (id 41) and
     * WarningsAccessibilityService.
     */
    kotlinx.coroutines.CoroutineScope coroutineScope() {
      return app.coroutines2.ModelResolver.resolve(app.coroutines2.ModelFactory.create());
    }

    /**
     * Pulls the unlocked-URL store (id 44), the TimeProvider (id 15), a new DataUsageStateProvider
     * and the network type reader (id 43); only case 41 uses it.
     */
    app.datausage.UrlUnlockChecker warningEvaluator() {
      return new app.datausage.UrlUnlockChecker((app.datausage.UrlCheckLocalSource) veltaRaStoreProvider.get(), (calendar.time.TimeProvider) periodCalculatorProvider.get(), dataUsageStateProvider(), (network.NetworkTypeProvider) dataUsageReaderProvider.get());
    }

    /**
     * Shares the store at id 44 and the TimeProvider with warningEvaluator(), so both objects
     * given to AppUsageMonitor act on one store.
     */
    app.datausage.UrlUnlocker warningPeriodChecker() {
      return new app.datausage.UrlUnlocker((app.datausage.UrlCheckLocalSource) veltaRaStoreProvider.get(), (calendar.time.TimeProvider) periodCalculatorProvider.get());
    }

    /**
     * A new UuidStore per call, but all read the one default SharedPreferences (id 40); callers
     * are AboutActivity, case 41 and case 50.
     */
    UuidStore uuidStore() {
      return new UuidStore((SharedPreferences) defaultPreferencesProvider.get());
    }

    /**
     * New UserRepository over the application context; only consentState() calls it.
     */
    app.user.UserRepository consentStore() {
      return new app.user.UserRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Resolved through the system-services factory; only case 56 uses it, to build
     * UsagePermissionFlow.
     */
    AppOpsManager appOpsManager() {
      return di.AppOpsManagerFactory.provide(systemServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Asks AppPreferencesFactory on every call; callers include the application, MainActivity,
     * cases 11, 12 and 15, ids 23, 53 and 55, and appUsageRepository().
     */
    settings.AppSettings appPreferences() {
      return di.AppPreferencesFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }



    /**
     * Resolved through the system-services factory; only id 36 uses it.
     */
    AppWidgetManager appWidgetManager() {
      return di.AppWidgetManagerFactory.provide(systemServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    repository.ApplicationRepository appsManager() {
      return di.AppsManagerFactory.provide(appsModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Each call builds a new interceptor around a new token provider, both over FirebaseAuth (id
     * 5); the OkHttpClient (id 4) and AppUsageMonitor (id 41) each receive their own.
     */
    app.usage3.AuthTokenInterceptor authInterceptor() {
      return new app.usage3.AuthTokenInterceptor(new app.usage3.FirebaseTokenProvider((FirebaseAuth) firebaseAuthProvider.get()));
    }

    /**
     * One Provider class for all 63 application-level bindings: the id chosen in the initialize
     * passes selects a case, which builds its object from this component's modules and other
     * providers. get() returns Object, so each caller casts, and the cast must match what the case
     * returns.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      @Override
      public Object get() {
        // Cases call other provider fields, so the first get() of a provider runs its whole
        // dependency chain on the caller's thread before DoubleCheck caches the result.
        switch (id) {
          case 0:
            // Returns a factory, not a worker; each create() call builds a new BannerRevealWorker
            // with the shared banner store (id 1).
            return new WorkerAssistedFactory() {
              @Override
              public BannerRevealWorker create(Context context, WorkerParameters parameters) {
                return new BannerRevealWorker(context, parameters, (banner.store.BannerDataSource) appComponent.bannerStoreProvider.get());
              }
            };
          case 1:
            return bannerdi.BannerStoreFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 2:
            // Constructs through GlobalUsagePrefetchWorkFactory and then sets the worker's fields
            // with injectGlobalUsagePrefetchWork before handing it back.
            return new WorkerAssistedFactory() {
              @Override
              public GlobalUsagePrefetchWork create(Context context, WorkerParameters parameters) {
                return appComponent.injectGlobalUsagePrefetchWork(app.legacy.GlobalUsagePrefetchWorkFactory.create(context, parameters));
              }
            };
          case 3:
            // A new RetrofitModule is passed on each run of this case, but DoubleCheck runs the
            // case only once per root.
            return di.RetrofitFactory.provide(new network.RetrofitModule(), (OkHttpClient) appComponent.okHttpClientProvider.get(), (retrofit2.Converter.Factory) appComponent.converterFactoryProvider.get());
          case 4:
            // The client is built with an auth interceptor over FirebaseAuth, so building it
            // forces id 5.
            return OkHttpClientFactory.provide(new network.NetworkModule(), appComponent.authInterceptor());
          case 5:
            return FirebaseAuthFactory.provide();
          case 6:
            return di.ConverterFactoryProvider.provide((kotlinx.serialization.json.Json) appComponent.jsonProvider.get());
          case 7:
            return JsonFactory.provide();
          case 8:
            return GlobalAppUsageCacheDaoFactory.provide(appComponent.databaseModule, (GlobalAppUsageCacheDatabase) appComponent.globalAppUsageCacheDatabaseProvider.get());
          case 9:
            return di.GlobalAppUsageCacheDatabaseFactory.provide(appComponent.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 10:
            // usageCacheProvider (id 10) produces a CrashlyticsHelper, which appUsageRepository()
            // takes as its last argument.
            return new app.support.CrashlyticsHelper();
          case 11:
            // Every WidgetUpdateWorker created by this factory shares the widget repository (id
            // 12) and updater (id 13) singletons.
            return new WorkerAssistedFactory() {
              @Override
              public WidgetUpdateWorker create(Context context, WorkerParameters parameters) {
                return new WidgetUpdateWorker(context, parameters, (app.widget.repository.WidgetsRepository) appComponent.widgetRepositoryProvider.get(),
                    (app.widget.service.WidgetUpdateService) appComponent.widgetUpdaterProvider.get());
              }
            };
          case 12:
            return widgetdi.WidgetRepositoryFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 13:
            // The updater gets six inputs; settingsReader(), widgetDataFlowFactory() and
            // consentState() are built fresh for it, while the notifier (id 16) and analytics
            // tracker (id 17) are shared.
            return widgetdi.WidgetUpdaterFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.settingsReader(), appComponent.widgetDataFlowFactory(), (app.widget.WidgetNotifier) appComponent.widgetSettingsStoreProvider.get(), appComponent.consentState(), (app.interception.Analytics) appComponent.eventTrackerProvider.get());
          case 14:
            // DataUsageFactory.INSTANCE also serves ids 47, 48 and 62 with different create
            // methods.
            return app.di.DataUsageFactory.INSTANCE.createUsageSource(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 15:
            return period.PeriodCalculatorFactory.provide();
          case 16:
            return new app.widget.WidgetNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 17:
            // The analytics tracker combines the Mixpanel instance (id 18) and the AppsFlyer
            // instance (id 19), so requesting id 17 builds both.
            return analytics.AnalyticsModule.INSTANCE.createAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), (MixpanelAPI) appComponent.routerConfigProvider.get(), (AppsFlyerLib) appComponent.appsFlyerLibProvider.get());
          case 18:
            return analytics.AnalyticsModule.INSTANCE.getMixpanel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 19:
            return analytics.AnalyticsModule.INSTANCE.getAppsFlyer();
          case 20:
            return WorkManagerFactory.provide(appComponent.workModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 21:
            // Holds the FirebaseRemoteConfig from id 22 and the application scope from the
            // coroutines module.
            return new app.remoteconfig.RemoteConfigInitializer((com.google.firebase.remoteconfig.FirebaseRemoteConfig) appComponent.firebaseRemoteConfigProvider.get(), di.AppScopeFactory.provide(appComponent.coroutinesModule));
          case 22:
            return di.RemoteConfigFactory.provide(appComponent.remoteConfigModule);
          case 23:
            // Created with the application context, app settings, the app scope and the default
            // dispatcher, then member-injected before DoubleCheck caches it.
            return appComponent.injectStartupCoordinator(
                startup.StartupCoordinatorFactory.create(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.appPreferences(), di.AppScopeFactory.provide(appComponent.coroutinesModule), di.DefaultDispatcherFactory.provide(appComponent.coroutinesModule)));
          case 24:
            // Settings depends on PlanSettingsRepository (id 25), which depends on the DataStore
            // at id 26; the first request for any of these builds the chain from 26 upward.
            return new app.preferences.Settings(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), (datausage.plan.PlanSettingsRepository) appComponent.dataPlanConfigRepositoryProvider.get(), di.IoDispatcherFactory.provide(appComponent.coroutinesModule));
          case 25:
            return new datausage.plan.PlanSettingsRepository((androidx.datastore.core.DataStore) appComponent.dataPlanDataStoreProvider.get(), di.IoDispatcherFactory.provide(appComponent.coroutinesModule));
          case 26:
            return di.DataPlanDataStoreFactory.provide(appComponent.dataStoreModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 27:
            return widgetdi.WidgetUpdateSchedulerFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), (app.interception.Analytics) appComponent.eventTrackerProvider.get(), (app.widget.repository.WidgetsRepository) appComponent.widgetRepositoryProvider.get());
          case 28:
            return new app.alerts.TrafficAlertMonitor((repository.AlertsConfigRepository) appComponent.alertsRepositoryProvider.get(), (app.traffic.TrafficMonitor) appComponent.appEventBusProvider.get(), (datausage.plan.PlanSettingsRepository) appComponent.dataPlanConfigRepositoryProvider.get(),
                (app.netusage.NetworkUsageReader) appComponent.settingsStoreProvider.get(), (app.alerts.AlertNotifier) appComponent.notificationHelperProvider.get(), (SystemTime) appComponent.systemTimeProvider.get(), di.IoDispatcherFactory.provide(appComponent.coroutinesModule));
          case 29:
            // Uses Dispatchers.getIO() directly rather than the coroutines module's IO dispatcher
            // used by ids 24, 25, 28 and 53, so changing the module's dispatcher does not reach
            // this repository.
            return new repository.AlertsConfigRepository((androidx.datastore.core.DataStore) appComponent.alertsDataStoreProvider.get(), kotlinx.coroutines.Dispatchers.getIO());
          case 30:
            return di.AlertsDataStoreFactory.provide(appComponent.dataStoreModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 31:
            // TrafficMonitor takes the application scope; id 28 and every DataUsageStateProvider
            // share this single instance.
            return new app.traffic.TrafficMonitor(di.AppScopeFactory.provide(appComponent.coroutinesModule));
          case 32:
            return di.SettingsStoreFactory.provide(appComponent.dataStoreModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 33:
            return new app.alerts.AlertNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), (SharedPreferences) appComponent.notificationPreferencesProvider.get(), appComponent.notificationManager());
          case 34:
            return di.NotificationPreferencesFactory.provide(appComponent.preferencesModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 35:
            // DefaultSystemTime at id 35 is shared by TrafficAlertMonitor and every
            // DataUsageStateProvider.
            return new util.DefaultSystemTime();
          case 36:
            return new app.widget.WidgetCountReporter(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.firebaseAnalyticsHelper(), appComponent.appWidgetManager());
          case 37:
            // shortcutHelperProvider yields a plain AppConfig, cast to that type where the
            // application receives it.
            return new config.AppConfig();
          case 38:
            // The warning service controller reads the toggle store (id 39) and the analytics
            // tracker (id 17).
            return warningservicedi.WarningServiceControllerFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), (app.datausage.DataWarningToggleRepository) appComponent.warningSettingsProvider.get(), (app.interception.Analytics) appComponent.eventTrackerProvider.get());
          case 39:
            return di.WarningSettingsFactory.provide(appComponent.dataStoreModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 40:
            return DefaultPreferencesFactory.provide(appComponent.sharedPreferencesModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 41:
            // Arguments must stay in this constructor order; authInterceptor() here makes an
            // interceptor separate from the one inside the OkHttpClient at id 4.
            return new AppUsageMonitor(appComponent.firebaseAnalyticsHelper(), appComponent.dataUsageStateProvider(), (app.datausage.DataWarningToggleRepository) appComponent.warningSettingsProvider.get(), appComponent.getAppUsageUseCase(), (network.NetworkTypeProvider) appComponent.dataUsageReaderProvider.get(), appComponent.coroutineScope(),
                (warningservice.WarningServiceController) appComponent.warningServiceControllerProvider.get(), appComponent.warningJsonParser(), (kotlinx.serialization.json.Json) appComponent.jsonProvider.get(), (app.interception.Analytics) appComponent.eventTrackerProvider.get(), appComponent.warningPeriodChecker(), appComponent.authInterceptor(),
                appComponent.warningEvaluator(), appComponent.uuidStore());
          case 42:
            return di.WarningStateFactory.provide(appComponent.dataStoreModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 43:
            return usagereader.DataUsageReaderFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 44:
            return di.VeltaRaStoreFactory.provide(appComponent.dataStoreModule, (app.usage.cache.UnlockedUrlDao) appComponent.veltaRaDaoProvider.get());
          case 45:
            return di.VeltaRaDaoFactory.provide(appComponent.databaseModule, (VeltaRaDatabase) appComponent.veltaRaDatabaseProvider.get());
          case 46:
            return di.VeltaRaDatabaseFactory.provide(appComponent.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 47:
            return app.di.DataUsageFactory.INSTANCE.createUsageReader(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 48:
            return app.di.DataUsageFactory.INSTANCE.createUsageRecorder(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 49:
            return dataplanconfigdi.DataPlanConfigSourceFactory.provide(appComponent.apiService());
          case 50:
            // Resolved once with the API service, a UuidStore and an Environment; those helpers
            // stay fixed for the life of this cached object.
            return app.factory.RequestResolver.resolve(appComponent.apiService(), appComponent.uuidStore(), appComponent.consentManager());
          case 51:
            // Ids 51 and 52 call two create methods on the same TorleMex object, each with the
            // application context.
            return app.brivemex.TorleMex.INSTANCE.createTorleMexLocalSource(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 52:
            return app.brivemex.TorleMex.INSTANCE.createTorleMexRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 53:
            // Requesting id 53 builds id 54 through billingDataSource(), and ids 21 and 22 if the
            // application has not already done so.
            return new app.billing2.BillingProductRepository(appComponent.billingDataSource(), appComponent.appPreferences(), appComponent.remoteConfigFlags(), (app.remoteconfig.RemoteConfigInitializer) appComponent.remoteConfigRepositoryProvider.get(), di.IoDispatcherFactory.provide(appComponent.coroutinesModule));
          case 54:
            return di.BillingClientFactory.provide(appComponent.billingModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 55:
            return new app.maintabs.AppMainTabStore(appComponent.appPreferences());
          case 56:
            // Needs AppOpsManager from the system-services factory, the application context and
            // the app scope.
            return new app.netusage.UsagePermissionFlow(appComponent.appOpsManager(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), di.AppScopeFactory.provide(appComponent.coroutinesModule));
          case 57:
            return new permissions.PermissionRepository((androidx.datastore.core.DataStore) appComponent.permissionDataStoreProvider.get());
          case 58:
            return permission.PermissionDataStoreFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 59:
            return widgetdi.BannerRepositoryFactory.provide(appComponent.defaultBannerRepository());
          case 60:
            return bannerdi.BannerConfigFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 61:
            return new app.billing2.BillingConsentStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
          case 62:
            // Built from the usage repository (id 14) and the TimeProvider (id 15); only
            // ViewModelComponentImpl.dataUsageBreakdownFlowFactory reads it.
            return app.di.DataUsageFactory.INSTANCE.createUsageTracker((repository.DataUsageRepository) appComponent.usageDataSourceProvider.get(), (calendar.time.TimeProvider) appComponent.periodCalculatorProvider.get());
          default:
            // Reachable only with an id outside 0 to 62, and the initialize passes assign none.
            throw new AssertionError(id);
        }
      }
    }
  }
}

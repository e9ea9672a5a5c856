package com.dalvivik.android.datacounter;

import addwidget.AddWidgetViewModelBindsKey;

import routing.RouterConfig;

import setup.SetupViewModelKeyProvider;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.work.WorkerParameters;

import com.appsflyer.AppsFlyerLib;
import com.google.common.collect.u_2;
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

import reporting.UsageHistoryStore;
import app.traffic2.UuidStore;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import appusage.AppUsageMonitor;

import app.support.SystemTime;

public abstract class DaggerAppComponent {
  /**
   * The Builder constructor is private, so this is the only way to obtain one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the twelve modules handed to AppComponentImpl.
   */
  public static final class Builder {
    private di.AnalyticsModule analyticsModule;

    private Ya.a_2 applicationContextModule;

    private app.di.BillingModule billingModule;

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
     * Stored under the field name applicationContextModule. This is the Builder's only setter, so
     * the other eleven modules always come from their defaults in build().
     */
    public Builder applicationModule(Ya.a_2 applicationModule) {
      this.applicationContextModule = ab.c_2.b(applicationModule);
      return this;
    }

    /**
     * When the caller left a module unset, it is created here with its no-argument constructor;
     * the application context module is the only one without a default. The defaults are written
     * back into the Builder's own fields. A second build() on the same Builder therefore creates a
     * new AppComponentImpl that holds the very same twelve module objects as the first.
     */
    public AppComponent build() {
      if (analyticsModule == null) {
        this.analyticsModule = new di.AnalyticsModule();
      }
      ab.c_2.a(applicationContextModule, Ya.a_2.class);
      if (billingModule == null) {
        this.billingModule = new app.di.BillingModule();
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
   * Created by AppComponentImpl.h(). Every component it builds keeps a reference to that same
   * AppComponentImpl.
   */
  private static final class ActivityRetainedComponentBuilder implements Va.b_2 {
    private final AppComponentImpl appComponent;

    private Xa.h_2 activityRetainedModule;

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder a(Xa.h_2 module) {
      this.activityRetainedModule = ab.c_2.b(module);
      return this;
    }

    @Override
    public AppActivityRetainedComponent b() {
      ab.c_2.a(activityRetainedModule, Xa.h_2.class);
      return new ActivityRetainedComponentImpl(appComponent, activityRetainedModule);
    }
  }

  /**
   * Sits between the application graph and each activity graph. Activity and view model builders
   * created from it receive both appComponent and this object.
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    ab.d_2 retainedProvider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponent,
        Xa.h_2 activityRetainedModule) {
      this.appComponent = appComponent;

      initialize(activityRetainedModule);
    }

    @Override
    public Ra.a_2 a() {
      return (Ra.a_2) retainedProvider.get();
    }

    @Override
    public Va.a_2 b() {
      return new ActivityComponentBuilder(appComponent, activityRetainedComponentImpl);
    }

    private void initialize(final Xa.h_2 activityRetainedModule) {
      this.retainedProvider = ab.a_2.b(new SingletonProvider(appComponent, activityRetainedComponentImpl, 0));
    }

    private static final class SingletonProvider implements ab.d_2 {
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
          case 0: // Ra.a_2
          return Xa.c_2.a();

          // Only id 0 is ever passed, from initialize above. Any other id throws AssertionError on
          // get.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ViewModelComponentBuilder implements Va.e_2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private androidx.lifecycle.w_2 owner;

    private Ra.c_2 viewModelModule;

    private ViewModelComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder a(Ra.c_2 viewModelModule) {
      this.viewModelModule = ab.c_2.b(viewModelModule);
      return this;
    }

    @Override
    public ViewModelComponentBuilder c(androidx.lifecycle.w_2 owner) {
      this.owner = ab.c_2.b(owner);
      return this;
    }

    @Override
    public AppViewModelComponent b() {
      ab.c_2.a(owner, androidx.lifecycle.w_2.class);
      ab.c_2.a(viewModelModule, Ra.c_2.class);
      return new ViewModelComponentImpl(appComponent, activityRetainedComponent, owner, viewModelModule);
    }
  }

  /**
   * Per-owner graph for view models. Its private helpers, such as networkUsageProvider() and
   * planSettingsMapper(), build a new object on each call and are used only by ViewModelProvider
   * cases.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private final androidx.lifecycle.w_2 owner;

    ab.d_2 addWidgetViewModel;

    ab.d_2 dataPlanAlertsViewModel;

    ab.d_2 featureAvailabilityViewModel;

    ab.d_2 dataUsageViewModel;

    ab.d_2 appUsageViewModel;

    ab.d_2 customAlertsViewModel;

    ab.d_2 dailyQuotaViewModel;

    ab.d_2 dataPlanViewModel;

    ab.d_2 veltaRaViewModel;

    ab.d_2 mainDataUsageViewModel;

    ab.d_2 analyticsViewModel;

    ab.d_2 startupViewModel;

    ab.d_2 homeViewModel;

    ab.d_2 optInViewModel;

    ab.d_2 permissionViewModel;

    ab.d_2 serviceStatusViewModel;

    ab.d_2 planScreenViewModel;

    ab.d_2 subscriptionViewModel;

    ab.d_2 setupViewModel;

    ab.d_2 remoteConfigViewModel;

    ab.d_2 widgetConfigViewModel;

    ab.d_2 configViewModel;

    ab.d_2 widgetListViewModel;

    private ViewModelComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, androidx.lifecycle.w_2 owner,
        Ra.c_2 viewModelModule) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.owner = owner;

      initialize(owner, viewModelModule);

    }

    @Override
    public Map a() {
      // Maps view model key names to their providers. There are 23 entries, matching the 23 passed
      // to u_2.d: one per provider field above and one per ViewModelProvider case 0 to 22. A new
      // view model needs a field, an initialize line with the next free id, a case in
      // ViewModelProvider, and an entry both here and in ActivityComponentImpl.d().
      return ab.b_2.a(u_2.d(23)
      .f(AddWidgetViewModelBindsKey.lazyClassKeyName, addWidgetViewModel).f(alertsui.DataPlanAlertsViewModelBindsKey.lazyClassKeyName, dataPlanAlertsViewModel)
      .f(subscriptionui.FeatureAvailabilityViewModelBindsKey.lazyClassKeyName, featureAvailabilityViewModel).f(datausageui.DataUsageViewModelBindsKey.lazyClassKeyName, dataUsageViewModel)
      .f(appusageui.AppUsageViewModelBindsKey.lazyClassKeyName, appUsageViewModel).f(alertsui.CustomAlertsViewModelBindsKey.lazyClassKeyName, customAlertsViewModel)
      .f(alertsui.DailyQuotaViewModelBindsKey.lazyClassKeyName, dailyQuotaViewModel).f(dataplanui.DataPlanViewModelBindsKey.lazyClassKeyName, dataPlanViewModel)
      .f(dataalerts.VeltaRaViewModelBindsKey.lazyClassKeyName, veltaRaViewModel).f(mainui.MainDataUsageViewModelBindsKey.lazyClassKeyName, mainDataUsageViewModel)
      .f(mainui.AnalyticsViewModelBindsKey.lazyClassKeyName, analyticsViewModel).f(mainui.StartupViewModelBindsKey.lazyClassKeyName, startupViewModel).f(mainui.HomeViewModelBindsKey.lazyClassKeyName, homeViewModel)
      .f(optin.OptInViewModelBindsKey.lazyClassKeyName, optInViewModel).f(permission.PermissionViewModelBindsKey.lazyClassKeyName, permissionViewModel)
      .f(mainui.ServiceStatusViewModelBindsKey.lazyClassKeyName, serviceStatusViewModel).f(planscreen.PlanScreenViewModelBindsKey.lazyClassKeyName, planScreenViewModel)
      .f(subscriptionui.SubscriptionViewModelBindsKey.lazyClassKeyName, subscriptionViewModel).f(setup.SetupViewModelBindsKey.lazyClassKeyName, setupViewModel)
      .f(mainui.RemoteConfigViewModelBindsKey.lazyClassKeyName, remoteConfigViewModel).f(widgetconfig.WidgetConfigViewModelBindsKey.lazyClassKeyName, widgetConfigViewModel)
      .f(configuration.ConfigurationViewModelBindsKey.lazyClassKeyName, configViewModel).f(widgetlist.WidgetListViewModelBindsKey.lazyClassKeyName, widgetListViewModel).a());
    }

    @Override
    public Map b() {
      return u_2.q();
    }

    private app.widget.datausage.BannerVisibilityProvider bannerVisibilityProvider() {
      return new app.widget.datausage.BannerVisibilityProvider((app.netusage.WidgetRepository) appComponent.widgetRepositoryProvider.get(), (banner.BannerRepository) appComponent.bannerRepositoryProvider.get());
    }

    private app.widget.datausage.BannerRevealController bannerRevealController() {
      return new app.widget.datausage.BannerRevealController((banner.BannerRepository) appComponent.bannerRepositoryProvider.get());
    }

    private dataplanloader.DataPlanConfigLoader dataPlanConfig() {
      return new dataplanloader.DataPlanConfigLoader(appComponent.consentManager(), (dataplanconfig.DataPlanConfigSource) appComponent.dataPlanConfigSourceProvider.get(), (usage.UsageSettings) appComponent.usageSettingsProvider.get());
    }

    private response.ResponseResolver responseResolver() {
      return new response.ResponseResolver((response.ResponseStore) appComponent.responseStoreProvider.get(), (usage.UsageSettings) appComponent.usageSettingsProvider.get());
    }

    private appusage.AppUsageController appUsageController() {
      return new appusage.AppUsageController(appComponent.appUsageRepository(), (usage.UsageSettings) appComponent.usageSettingsProvider.get());
    }

    private usageproviders.AppTimeUsageProvider appTimeUsageProvider() {
      return new usageproviders.AppTimeUsageProvider((usage.AppTimeSource) appComponent.appTimeSourceProvider.get(), (usage.UsageSettings) appComponent.usageSettingsProvider.get());
    }

    private usageproviders.DeviceUsageProvider deviceUsageProvider() {
      return new usageproviders.DeviceUsageProvider((usage.UsageDataSource) appComponent.usageDataSourceProvider.get());
    }

    private usageproviders.NetworkUsageProvider networkUsageProvider() {
      return new usageproviders.NetworkUsageProvider((usage.UsageDataSource) appComponent.usageDataSourceProvider.get(), (usage.UsageSettings) appComponent.usageSettingsProvider.get());
    }

    private appusage.GetCurrentUsageUseCase getCurrentUsageUseCase() {
      return new appusage.GetCurrentUsageUseCase((usage.UsageDataSource) appComponent.usageDataSourceProvider.get(), (usage.UsageSettings) appComponent.usageSettingsProvider.get(), (appusageconfig.AppUsageUiState) appComponent.appUsageUiStateProvider.get(), (appusageconfig.AppUsageConfig) appComponent.appUsageConfigProvider.get());
    }

    /**
     * Every call builds a new mapper. Case 7 of ViewModelProvider ends up with three of them.
     */
    private datausage.plan.PlanSettingsMapper planSettingsMapper() {
      return new datausage.plan.PlanSettingsMapper((period.PeriodCalculator) appComponent.periodCalculatorProvider.get());
    }

    private dataplanusecase.ObserveDataPlanConfigUseCase observeDataPlanConfigUseCase() {
      return new dataplanusecase.ObserveDataPlanConfigUseCase((dataplan.DataPlanConfigRepository) appComponent.dataPlanConfigRepositoryProvider.get(), planSettingsMapper());
    }

    private warningdata.DataWarningState dataWarningState2() {
      return new warningdata.DataWarningState((warningdata.WarningSettings) appComponent.warningSettingsProvider.get());
    }

    private app.purchase.ConsentRecorder consentRecorder() {
      return new app.purchase.ConsentRecorder((subscription.SubscriptionPreferences) appComponent.subscriptionPreferencesProvider.get());
    }

    private datausage.usecase.TogglePinnedUidUseCase togglePinnedUidUseCase() {
      return new datausage.usecase.TogglePinnedUidUseCase((appusageconfig.AppUsageUiState) appComponent.appUsageUiStateProvider.get());
    }

    private alertsusecase.AlertsUseCase alertsUseCase() {
      return new alertsusecase.AlertsUseCase((usage.UsageSettings) appComponent.usageSettingsProvider.get(), (tracking.EventTracker) appComponent.eventTrackerProvider.get());
    }

    private app.widget.datausage.DataUsageFlowFactory dataUsageFlowFactory() {
      return new app.widget.datausage.DataUsageFlowFactory((usage.UsageDataSource) appComponent.usageDataSourceProvider.get(), appComponent.periodFormatter(), (period.PeriodCalculator) appComponent.periodCalculatorProvider.get(), appComponent.settingsReader());
    }

    private app.widget.datausage.DataUsageBreakdownFlowFactory dataUsageBreakdownFlowFactory() {
      return new app.widget.datausage.DataUsageBreakdownFlowFactory((usage.UsageBreakdownSource) appComponent.usageBreakdownSourceProvider.get(), appComponent.settingsReader(), (period.PeriodCalculator) appComponent.periodCalculatorProvider.get(), appComponent.periodFormatter());
    }

    private dataplanusecase.SaveDataPlanConfigUseCase saveDataPlanConfigUseCase() {
      return new dataplanusecase.SaveDataPlanConfigUseCase((dataplan.DataPlanConfigRepository) appComponent.dataPlanConfigRepositoryProvider.get(), planSettingsMapper());
    }

    private void initialize(final androidx.lifecycle.w_2 owner,
        final Ra.c_2 viewModelModule) {
      // Each id selects the case in ViewModelProvider.get that builds this field's view model: 0
      // builds AddWidgetViewModel and 22 builds WidgetListViewModel. A mismatched id hands out the
      // wrong view model under a key, with no compile-time error.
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
     * The same id-switch pattern as SwitchingProvider, bound to one ViewModelComponentImpl so that
     * cases can reach its private helpers through viewModelComponent.
     */
    private static final class ViewModelProvider implements ab.d_2 {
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
        // Each get constructs a new view model; whether an instance is reused is not decided here.
        // Cases 3, 4 and 21 receive the owner passed to ViewModelComponentBuilder.c(...).
        switch (id) {
          case 0:

          return new app.widget.addwidget.AddWidgetViewModel((dataplan.DataPlanConfigRepository) appComponent.dataPlanConfigRepositoryProvider.get());

          case 1:

          return new alerts.DataPlanAlertsViewModel(appComponent.firebaseAnalyticsHelper(), (alertsdata.AlertsRepository) appComponent.alertsRepositoryProvider.get(), di.MainDispatcherFactory.provide(appComponent.coroutinesModule), viewModelComponent.observeDataPlanConfigUseCase());

          case 2:

          return new app.billing.subscription.FeatureAvailabilityViewModel(appComponent.consentState());

          case 3:

          return new datausageui.DataUsageViewModel(viewModelComponent.owner, viewModelComponent.networkUsageProvider(), viewModelComponent.deviceUsageProvider(), (usage.UsageSettings) appComponent.usageSettingsProvider.get(), viewModelComponent.appTimeUsageProvider(), viewModelComponent.appUsageController(), appComponent.consentManager(), viewModelComponent.dataPlanConfig(), viewModelComponent.responseResolver(), (tracking.EventTracker) appComponent.eventTrackerProvider.get());

          case 4:

          return new app.usage.AppUsageViewModel(viewModelComponent.owner, viewModelComponent.getCurrentUsageUseCase(), viewModelComponent.togglePinnedUidUseCase(), (appusageconfig.AppUsageConfig) appComponent.appUsageConfigProvider.get());

          case 5:

          return new alerts.CustomAlertsViewModel((alertsdata.AlertsRepository) appComponent.alertsRepositoryProvider.get(), appComponent.firebaseAnalyticsHelper(), di.MainDispatcherFactory.provide(appComponent.coroutinesModule));

          case 6:

          return new alerts.DailyQuotaViewModel((alertsdata.AlertsRepository) appComponent.alertsRepositoryProvider.get(), appComponent.firebaseAnalyticsHelper(), di.MainDispatcherFactory.provide(appComponent.coroutinesModule), viewModelComponent.observeDataPlanConfigUseCase());

          case 7:

          // Three separate PlanSettingsMapper objects reach this view model, because
          // planSettingsMapper() builds a new one on each call. One sits inside
          // ObserveDataPlanConfigUseCase, one inside SaveDataPlanConfigUseCase, and one is passed
          // directly. All three are built over periodCalculatorProvider.
          return new app.dataplan.DataPlanViewModel(viewModelComponent.observeDataPlanConfigUseCase(), viewModelComponent.saveDataPlanConfigUseCase(), viewModelComponent.planSettingsMapper());

          case 8:

          return new app.veltara.VeltaRaViewModel(Ya.b_2.a(appComponent.applicationContextModule), appComponent.firebaseAnalyticsHelper(), (warningdata.WarningState) appComponent.warningStateProvider.get(), (tracking.EventTracker) appComponent.eventTrackerProvider.get(), (warningdata.WarningSettings) appComponent.warningSettingsProvider.get(), viewModelComponent.observeDataPlanConfigUseCase());

          case 9:

          return new mainui.MainDataUsageViewModel(Ya.c_2.a(appComponent.applicationContextModule), (settings.SettingsStore) appComponent.settingsStoreProvider.get(), (appusageconfig.AppUsageConfig) appComponent.appUsageConfigProvider.get());

          case 10:

          return new mainui.AnalyticsViewModel(Ya.b_2.a(appComponent.applicationContextModule), appComponent.firebaseAnalyticsHelper());

          case 11:

          return new app.main.StartupViewModel(appComponent.appPreferences(), (subscription.SubscriptionRepository) appComponent.subscriptionRepositoryProvider.get(), viewModelComponent.alertsUseCase());

          case 12:

          return new app.main.HomeViewModel(appComponent.firebaseAnalyticsHelper(), Ya.b_2.a(appComponent.applicationContextModule), (rating.RatingManager) appComponent.ratingManagerProvider.get(), appComponent.appPreferences(), (subscription.SubscriptionRepository) appComponent.subscriptionRepositoryProvider.get(), (settings.UsageAccessChecker) appComponent.usageAccessCheckerProvider.get());

          case 13:

          return new app.onboarding2.OptInViewModel(appComponent.consentManager());

          case 14:

          return new permissions.PermissionViewModel((permissions.PermissionRepository) appComponent.permissionRepositoryProvider.get());

          case 15:

          return new app.main.ServiceStatusViewModel(Ya.b_2.a(appComponent.applicationContextModule), (settings.UsageAccessChecker) appComponent.usageAccessCheckerProvider.get(), appComponent.firebaseAnalyticsHelper(), (warningdata.WarningSettings) appComponent.warningSettingsProvider.get(), appComponent.appPreferences());

          case 16:

          return new app.dataplan2.PlanScreenViewModel(appComponent.dataUsageStateProvider(), appComponent.firebaseAnalyticsHelper(), viewModelComponent.dataWarningState2(), viewModelComponent.bannerVisibilityProvider(), viewModelComponent.bannerRevealController());

          case 17:

          return new app.billing.subscription.SubscriptionViewModel(Ya.b_2.a(appComponent.applicationContextModule), appComponent.firebaseAnalyticsHelper(), (subscription.SubscriptionRepository) appComponent.subscriptionRepositoryProvider.get(), viewModelComponent.consentRecorder());

          case 18:

          return new app.onboarding.setuplist.SetupViewModel(viewModelComponent.observeDataPlanConfigUseCase(), (warningdata.WarningState) appComponent.warningStateProvider.get(), (alertsdata.AlertsRepository) appComponent.alertsRepositoryProvider.get(), (app.netusage.WidgetRepository) appComponent.widgetRepositoryProvider.get());

          case 19:

          return new app.main.RemoteConfigViewModel((config.RemoteConfigRepository) appComponent.remoteConfigRepositoryProvider.get());

          case 20:

          return new widgetconfig.WidgetConfigViewModel(appComponent.settingsReader(), (app.netusage.WidgetRepository) appComponent.widgetRepositoryProvider.get(), appComponent.widgetDataFlowFactory(), (tracking.EventTracker) appComponent.eventTrackerProvider.get(), Ya.c_2.a(appComponent.applicationContextModule), (widgetupdate.WidgetUpdater) appComponent.widgetUpdaterProvider.get());

          case 21:

          return new configuration.ConfigurationViewModel(viewModelComponent.owner, viewModelComponent.dataUsageFlowFactory(), (app.netusage.WidgetRepository) appComponent.widgetRepositoryProvider.get(), viewModelComponent.dataUsageBreakdownFlowFactory());

          case 22:

          return new app.widgetpicker.WidgetListViewModel(appComponent.settingsReader(), (app.netusage.WidgetRepository) appComponent.widgetRepositoryProvider.get(), appComponent.widgetDataFlowFactory());

          // Ids 0 to 22 are the only ones assigned in initialize. Any other id throws here on get,
          // not when the provider is created.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityComponentBuilder implements Va.a_2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder a(Activity activity) {
      this.activity = ab.c_2.b(activity);
      return this;
    }

    @Override
    public AppActivityComponent b() {
      ab.c_2.a(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Activity graph. It keeps no reference to the Activity passed in: members come from
   * appComponent, and each inject call builds its own helper objects.
   */
  private static final class ActivityComponentImpl extends AppActivityComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;


    }

    @Override
    public void inject(BaseConfigureActivity arg0) {
      injectBaseConfigureActivity(arg0);
    }

    @Override
    public void inject(DataWarningPopupActivity arg0) {
      injectDataWarningPopupActivity(arg0);
    }

    @Override
    public Wa.a_2.c_2 a() {
      // Each call pairs a new ViewModelComponentBuilder with the key map from d(). Fragments get
      // the same result through FragmentComponentImpl.a().
      return Wa.b_2.a(d(), new ViewModelComponentBuilder(appComponent, activityRetainedComponent));
    }

    @Override
    public Map d() {
      // The keys here are the ProvideKey counterparts of the BindsKey entries in
      // ViewModelComponentImpl.a(). Both maps list the same 23 view models in the same order. The
      // setup entry uses the directly imported SetupViewModelKeyProvider.
      return ab.b_2.a(u_2.d(23).f(addwidget.AddWidgetViewModelProvideKey.lazyClassKeyName, addwidget.AddWidgetViewModelKeyProvider.provide()).f(alertsui.DataPlanAlertsViewModelProvideKey.lazyClassKeyName, alertsui.DataPlanAlertsViewModelKeyProvider.provide()).f(subscriptionui.FeatureAvailabilityViewModelProvideKey.lazyClassKeyName, subscriptionui.FeatureAvailabilityViewModelKeyProvider.provide()).f(datausageui.DataUsageViewModelProvideKey.lazyClassKeyName, datausageui.DataUsageViewModelKeyProvider.provide()).f(appusageui.AppUsageViewModelProvideKey.lazyClassKeyName, appusageui.AppUsageViewModelKeyProvider.provide()).f(alertsui.CustomAlertsViewModelProvideKey.lazyClassKeyName, alertsui.CustomAlertsViewModelKeyProvider.provide()).f(alertsui.DailyQuotaViewModelProvideKey.lazyClassKeyName, alertsui.DailyQuotaViewModelKeyProvider.provide()).f(dataplanui.DataPlanViewModelProvideKey.lazyClassKeyName, dataplanui.DataPlanViewModelKeyProvider.provide()).f(dataalerts.VeltaRaViewModelProvideKey.lazyClassKeyName, dataalerts.VeltaRaViewModelKeyProvider.provide()).f(mainui.MainDataUsageViewModelProvideKey.lazyClassKeyName, mainui.MainDataUsageViewModelKeyProvider.provide()).f(mainui.AnalyticsViewModelProvideKey.lazyClassKeyName, mainui.AnalyticsViewModelKeyProvider.provide()).f(mainui.StartupViewModelProvideKey.lazyClassKeyName, mainui.StartupViewModelKeyProvider.provide()).f(mainui.HomeViewModelProvideKey.lazyClassKeyName, mainui.HomeViewModelKeyProvider.provide()).f(optin.OptInViewModelProvideKey.lazyClassKeyName, optin.OptInViewModelKeyProvider.provide()).f(permission.PermissionViewModelProvideKey.lazyClassKeyName, permission.PermissionViewModelKeyProvider.provide()).f(mainui.ServiceStatusViewModelProvideKey.lazyClassKeyName, mainui.ServiceStatusViewModelKeyProvider.provide()).f(planscreen.PlanScreenViewModelProvideKey.lazyClassKeyName, planscreen.PlanScreenViewModelKeyProvider.provide()).f(subscriptionui.SubscriptionViewModelProvideKey.lazyClassKeyName, subscriptionui.SubscriptionViewModelKeyProvider.provide()).f(setup.SetupViewModelProvideKey.lazyClassKeyName, SetupViewModelKeyProvider.provide()).f(mainui.RemoteConfigViewModelProvideKey.lazyClassKeyName, mainui.RemoteConfigViewModelKeyProvider.provide()).f(widgetconfig.WidgetConfigViewModelProvideKey.lazyClassKeyName, widgetconfig.WidgetConfigViewModelKeyProvider.provide()).f(configuration.ConfigurationViewModelProvideKey.lazyClassKeyName, configuration.ConfigurationViewModelKeyProvider.provide()).f(widgetlist.WidgetListViewModelProvideKey.lazyClassKeyName, widgetlist.WidgetListViewModelKeyProvider.provide()).a());
    }

    /**
     * Unlike a(), this hands out a bare builder without the key map.
     */
    @Override
    public Va.e_2 q() {
      return new ViewModelComponentBuilder(appComponent, activityRetainedComponent);
    }

    @Override
    public Va.c_2 r() {
      return new FragmentComponentBuilder(appComponent, activityRetainedComponent, activityComponentImpl);
    }

    @Override
    public void inject(WebViewActivity arg0) {
      injectWebViewActivity(arg0);
    }

    @Override
    public void inject(AppUsageDetailsNewActivity arg0) {
      injectAppUsageDetailsActivity(arg0);
    }

    @Override
    public void inject(WidgetPickerActivity arg0) {
      injectWidgetPickerActivity(arg0);
    }

    @Override
    public void inject(SpeedMeterActivity arg0) {
      injectSpeedMeterActivity(arg0);
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity2(arg0);
    }

    @Override
    public void inject(WidgetSettingsActivity arg0) {
      injectWidgetSettingsActivity(arg0);
    }

    @Override
    public void inject(AppUsageActivity arg0) {
      injectAppUsageActivity(arg0);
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
    public void inject(HelpActivity arg0) {
      injectHelpActivity(arg0);
    }

    @Override
    public void inject(SettingsActivity arg0) {
      injectSettingsActivity(arg0);
    }

    @Override
    public void inject(SpeedTestActivity arg0) {
      injectSpeedTestActivity(arg0);
    }

    private BaseConfigureActivity injectBaseConfigureActivity(BaseConfigureActivity instance) {
      activityinjection.BaseConfigureActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private DataWarningPopupActivity injectDataWarningPopupActivity(DataWarningPopupActivity instance) {
      warnings.DataWarningPopupActivityInjector.injectAppUsageMonitor(instance, (AppUsageMonitor) appComponent.appUsageMonitorProvider.get());
      warnings.DataWarningPopupActivityInjector.injectEventTracker(instance, (tracking.EventTracker) appComponent.eventTrackerProvider.get());
      return instance;
    }

    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      com.dalvivik.android.datacounter.legacy.activity.WebViewActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private AppUsageDetailsNewActivity injectAppUsageDetailsActivity(AppUsageDetailsNewActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      activityinjection.AppUsageDetailsNewActivityInjector.injectAppIconLoader(instance, new util.AppIconLoader());
      return instance;
    }

    private WidgetPickerActivity injectWidgetPickerActivity(WidgetPickerActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private SpeedMeterActivity injectSpeedMeterActivity(SpeedMeterActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      com.dalvivik.android.datacounter.activity.SpeedMeterActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      MainActivityInjector.injectAppPreferences(instance, appComponent.appPreferences());
      MainActivityInjector.injectDataPlanConfigObserver(instance, (dataplanobserver.DataPlanConfigObserver) appComponent.dataPlanConfigObserverProvider.get());
      MainActivityInjector.injectEventTracker(instance, (tracking.EventTracker) appComponent.eventTrackerProvider.get());
      return instance;
    }

    private WidgetSettingsActivity injectWidgetSettingsActivity(WidgetSettingsActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      activityinjection.WidgetSettingsActivityInjector.injectSettingsStore(instance, (settings.SettingsStore) appComponent.settingsStoreProvider.get());
      activityinjection.WidgetSettingsActivityInjector.injectWidgetSettingsStore(instance, (widgethelper.WidgetSettingsStore) appComponent.widgetSettingsStoreProvider.get());
      return instance;
    }

    private AppUsageActivity injectAppUsageActivity(AppUsageActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private AboutActivity injectAboutActivity(AboutActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      app.ui.AboutActivityInjector.injectConsentManager(instance, appComponent.consentManager());
      app.ui.AboutActivityInjector.injectDiagnosticsReporter(instance, appComponent.diagnosticsReporter());
      app.ui.AboutActivityInjector.injectUuidStore(instance, appComponent.uuidStore());
      return instance;
    }

    private HelpActivity injectHelpActivity(HelpActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      com.dalvivik.android.datacounter.activity.HelpActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      // Each injector call fetches separately. The base class and SettingsActivity's own field get
      // two distinct analytics helpers, and the scheduler comes from widgetUpdateSchedulerProvider
      // (case 27).
      com.dalvivik.android.datacounter.legacy.activity.SettingsActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      com.dalvivik.android.datacounter.legacy.activity.SettingsActivityInjector.injectWidgetUpdateScheduler(instance, (widgetupdate.WidgetUpdateScheduler) appComponent.widgetUpdateSchedulerProvider.get());
      return instance;
    }

    private SpeedTestActivity injectSpeedTestActivity(SpeedTestActivity instance) {
      legacybase.BaseActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      com.dalvivik.android.datacounter.legacy.activity.SpeedTestActivityInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }
  }

  private static final class ServiceComponentBuilder implements Va.d_2 {
    private final AppComponentImpl appComponent;

    private Service service;

    private ServiceComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceComponentBuilder a(Service service) {
      this.service = ab.c_2.b(service);
      return this;
    }

    @Override
    public AppServiceComponent b() {
      ab.c_2.a(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }
  }

  /**
   * Service graph for WarningsAccessibilityService and DataUsageService. Like the activity graph,
   * it stores only appComponent.
   */
  private static final class ServiceComponentImpl extends AppServiceComponent {
    private final AppComponentImpl appComponent;

    private final ServiceComponentImpl serviceComponentImpl = this;

    private ServiceComponentImpl(AppComponentImpl appComponent, Service serviceParam) {
      this.appComponent = appComponent;


    }

    @Override
    public void inject(WarningsAccessibilityService arg0) {
      injectWarningsAccessibilityService(arg0);
    }

    @Override
    public void inject(DataUsageService arg0) {
      injectDataUsageService(arg0);
    }

    private WarningsAccessibilityService injectWarningsAccessibilityService(WarningsAccessibilityService instance) {
      dataalerts.WarningsAccessibilityServiceInjector.injectAppUsageMonitor(instance, (AppUsageMonitor) appComponent.appUsageMonitorProvider.get());
      // The service's scope comes from its own coroutineScope() call. It is separate from the call
      // made when appUsageMonitorProvider built the monitor injected on the line above.
      dataalerts.WarningsAccessibilityServiceInjector.injectCoroutineScope(instance, appComponent.coroutineScope());
      return instance;
    }

    private DataUsageService injectDataUsageService(DataUsageService instance) {
      // DataUsageService gets a new DataUsageStateProvider and a NotificationManager obtained
      // through NotificationManagerFactory at injection time.
      app.legacy.DataUsageServiceInjector.injectDataUsageStateProvider(instance, appComponent.dataUsageStateProvider());
      app.legacy.DataUsageServiceInjector.injectNotificationManager(instance, appComponent.notificationManager());
      return instance;
    }
  }

  private static final class FragmentComponentBuilder implements Va.c_2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentComponentBuilder a(Fragment fragment) {
      this.fragment = ab.c_2.b(fragment);
      return this;
    }

    @Override
    public AppFragmentComponent b() {
      ab.c_2.a(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponentImpl, fragment);
    }
  }

  private static final class FragmentComponentImpl extends AppFragmentComponent {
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
    public Wa.a_2.c_2 a() {
      // Fragments reuse their activity component's view model setup, so a fragment and its
      // activity use the same key map from ActivityComponentImpl.d().
      return activityComponentImpl.a();
    }

    /**
     * HomeFragment and the other fragments whose inject methods have empty bodies receive no
     * members from this component.
     */
    @Override
    public void inject(HomeFragment arg0) {
    }

    @Override
    public void inject(onboarding.PermissionsFragment arg0) {
    }

    @Override
    public void inject(com.dalvivik.android.datacounter.legacy.fragment.NotificationSettingsFragment arg0) {
    }

    @Override
    public void inject(onboarding.WelcomeFragment arg0) {
    }

    @Override
    public void inject(GlobalSettingsFragment arg0) {
    }

    @Override
    public void inject(app.usage.AppUsageFragment arg0) {
      injectPreferenceFragment(arg0);
    }

    @Override
    public void inject(legacyui.StatusFragment arg0) {
    }

    @Override
    public void inject(appusageui.AppUsageListFragment arg0) {
      injectPreferenceFragmentTwo(arg0);
    }

    @Override
    public void inject(InternetMeterSettingsFragment arg0) {
    }

    @Override
    public void inject(app.settings.widget.UsageFragment arg0) {
    }

    @Override
    public void inject(onboarding.DoneFragment arg0) {
    }

    @Override
    public void inject(BillingCycleSettingsFragment arg0) {
    }

    @Override
    public void inject(legacyui.ReportFragment arg0) {
      injectFragment(arg0);
    }

    @Override
    public void inject(com.dalvivik.android.datacounter.legacy.fragment.PreferencesFragment arg0) {
      injectSettingsFragment(arg0);
    }

    private app.usage.AppUsageFragment injectPreferenceFragment(app.usage.AppUsageFragment instance) {
      appusageui.AppUsageFragmentInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private appusageui.AppUsageListFragment injectPreferenceFragmentTwo(appusageui.AppUsageListFragment instance) {
      appusageui.AppUsageListFragmentInjector.injectUsageEventLogger(instance, newUsageProvider());
      return instance;
    }

    private legacyui.ReportFragment injectFragment(legacyui.ReportFragment instance) {
      legacyui.ReportFragmentInjector.injectAnalyticsHelper(instance, appComponent.firebaseAnalyticsHelper());
      return instance;
    }

    private com.dalvivik.android.datacounter.legacy.fragment.PreferencesFragment injectSettingsFragment(com.dalvivik.android.datacounter.legacy.fragment.PreferencesFragment instance) {
      legacyui.PreferencesFragmentInjector.injectSettingsEventLogger(instance, newUsageProviderTwo());
      return instance;
    }

    /**
     * Each injected AppUsageListFragment gets a new UsageEventLogger with its own analytics
     * helper.
     */
    analytics.UsageEventLogger newUsageProvider() {
      return new analytics.UsageEventLogger(appComponent.firebaseAnalyticsHelper());
    }

    analytics.SettingsEventLogger newUsageProviderTwo() {
      return new analytics.SettingsEventLogger(appComponent.firebaseAnalyticsHelper());
    }
  }

  /**
   * Application-level graph. Provider fields hold what SwitchingProvider builds. The plain methods
   * further down, such as firebaseAnalyticsHelper(), consentManager() and settingsReader(), store
   * nothing and construct a new object on every call.
   */
  private static final class AppComponentImpl extends AppComponent {
    ab.d_2 bannerStoreProvider;

    ab.d_2 bannerRevealWorkerFactoryProvider;

    ab.d_2 firebaseAuthProvider;

    ab.d_2 okHttpClientProvider;

    ab.d_2 jsonProvider;

    ab.d_2 converterFactoryProvider;

    ab.d_2 retrofitProvider;

    ab.d_2 globalAppUsageCacheDatabaseProvider;

    ab.d_2 globalAppUsageCacheDaoProvider;

    ab.d_2 usageCacheProvider;

    ab.d_2 globalUsagePrefetchWorkFactoryProvider;

    ab.d_2 widgetRepositoryProvider;

    ab.d_2 usageDataSourceProvider;

    ab.d_2 periodCalculatorProvider;

    ab.d_2 widgetSettingsStoreProvider;

    ab.d_2 routerConfigProvider;

    ab.d_2 appsFlyerLibProvider;

    ab.d_2 eventTrackerProvider;

    ab.d_2 widgetUpdaterProvider;

    ab.d_2 widgetUpdateWorkerFactoryProvider;

    ab.d_2 workManagerProvider;

    ab.d_2 firebaseRemoteConfigProvider;

    ab.d_2 remoteConfigRepositoryProvider;

    ab.d_2 dataPlanDataStoreProvider;

    ab.d_2 dataPlanConfigRepositoryProvider;

    ab.d_2 dataPlanConfigObserverProvider;

    ab.d_2 startupCoordinatorProvider;

    ab.d_2 widgetUpdateSchedulerProvider;

    ab.d_2 alertsDataStoreProvider;

    ab.d_2 alertsRepositoryProvider;

    ab.d_2 appEventBusProvider;

    ab.d_2 settingsStoreProvider;

    ab.d_2 notificationPreferencesProvider;

    ab.d_2 notificationHelperProvider;

    ab.d_2 systemTimeProvider;

    ab.d_2 alertNotifierProvider;

    ab.d_2 widgetHelperProvider;

    ab.d_2 shortcutHelperProvider;

    ab.d_2 warningSettingsProvider;

    ab.d_2 warningServiceControllerProvider;

    ab.d_2 defaultPreferencesProvider;

    ab.d_2 warningStateProvider;

    ab.d_2 dataUsageReaderProvider;

    ab.d_2 veltaRaDatabaseProvider;

    ab.d_2 veltaRaDaoProvider;

    ab.d_2 veltaRaStoreProvider;

    ab.d_2 appUsageMonitorProvider;

    ab.d_2 usageSettingsProvider;

    ab.d_2 appTimeSourceProvider;

    ab.d_2 dataPlanConfigSourceProvider;

    ab.d_2 responseStoreProvider;

    ab.d_2 appUsageUiStateProvider;

    ab.d_2 appUsageConfigProvider;

    ab.d_2 billingClientWrapperProvider;

    ab.d_2 subscriptionRepositoryProvider;

    ab.d_2 ratingManagerProvider;

    ab.d_2 usageAccessCheckerProvider;

    ab.d_2 permissionDataStoreProvider;

    ab.d_2 permissionRepositoryProvider;

    ab.d_2 bannerConfigProvider;

    ab.d_2 bannerRepositoryProvider;

    ab.d_2 subscriptionPreferencesProvider;

    ab.d_2 usageBreakdownSourceProvider;

    private final AppComponentImpl appComponentImpl = this;

    private final Ya.a_2 applicationContextModule;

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

    private final app.di.BillingModule billingModule;

    AppComponentImpl(di.AnalyticsModule analyticsModuleParam, Ya.a_2 applicationContextModuleParam,
        app.di.BillingModule billingModuleParam, di.CoroutinesModule coroutinesModuleParam,
        DatabaseModule databaseModuleParam, AppsModule appsModuleParam,
        di.RemoteConfigModule remoteConfigModuleParam, DataStoreModule dataStoreModuleParam,
        di.PreferencesModule preferencesModuleParam, di.SystemServicesModule systemServicesModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam, WorkModule workModuleParam) {
      // The module fields are stored before the initialize calls. SwitchingProvider cases read
      // them through appComponent (for example, appComponent.databaseModule in cases 8 and 9), so
      // they must hold their values before any get runs.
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
      // All three initialize methods run to completion inside the constructor. Once construction
      // has finished, any SwitchingProvider case may read any provider field.
      initializeCoreProviders(analyticsModuleParam, applicationContextModuleParam, billingModuleParam, coroutinesModuleParam, databaseModuleParam, appsModuleParam, remoteConfigModuleParam, dataStoreModuleParam, preferencesModuleParam, systemServicesModuleParam, sharedPreferencesModuleParam, workModuleParam);
      initializeFeatureProviders(analyticsModuleParam, applicationContextModuleParam, billingModuleParam, coroutinesModuleParam, databaseModuleParam, appsModuleParam, remoteConfigModuleParam, dataStoreModuleParam, preferencesModuleParam, systemServicesModuleParam, sharedPreferencesModuleParam, workModuleParam);
      initializeRemainingProviders(analyticsModuleParam, applicationContextModuleParam, billingModuleParam, coroutinesModuleParam, databaseModuleParam, appsModuleParam, remoteConfigModuleParam, dataStoreModuleParam, preferencesModuleParam, systemServicesModuleParam, sharedPreferencesModuleParam, workModuleParam);
    }

    private void initializeCoreProviders(di.AnalyticsModule analyticsModuleParam,
        Ya.a_2 applicationContextModuleParam, app.di.BillingModule billingModuleParam,
        di.CoroutinesModule coroutinesModuleParam, DatabaseModule databaseModuleParam,
        AppsModule appsModuleParam, di.RemoteConfigModule remoteConfigModuleParam,
        DataStoreModule dataStoreModuleParam, di.PreferencesModule preferencesModuleParam,
        di.SystemServicesModule systemServicesModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam, WorkModule workModuleParam) {
      // No get runs while these fields are assigned, and each case reads its dependencies from
      // appComponent only when get is called. So the assignment order does not have to follow the
      // dependency order. bannerRevealWorkerFactoryProvider reads bannerStoreProvider, and it
      // would still work if these two lines were swapped. What matters is that every field is
      // assigned before the constructor returns.
      this.bannerStoreProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 1));
      // The three worker factory providers (ids 0, 2 and 11) are wrapped with ab.e_2.a. Every
      // other field in these methods goes through ab.a_2.b.
      this.bannerRevealWorkerFactoryProvider = ab.e_2.a(new SwitchingProvider(appComponentImpl, 0));
      this.firebaseAuthProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 5));
      this.okHttpClientProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 4));
      this.jsonProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 7));
      this.converterFactoryProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 6));
      this.retrofitProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 3));
      this.globalAppUsageCacheDatabaseProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 9));
      this.globalAppUsageCacheDaoProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 8));
      this.usageCacheProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 10));
      this.globalUsagePrefetchWorkFactoryProvider = ab.e_2.a(new SwitchingProvider(appComponentImpl, 2));
      this.widgetRepositoryProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 12));
      this.usageDataSourceProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 14));
      this.periodCalculatorProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 15));
      this.widgetSettingsStoreProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 16));
      this.routerConfigProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 18));
      this.appsFlyerLibProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 19));
      this.eventTrackerProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 17));
      this.widgetUpdaterProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 13));
      this.widgetUpdateWorkerFactoryProvider = ab.e_2.a(new SwitchingProvider(appComponentImpl, 11));
      this.workManagerProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 20));
      this.firebaseRemoteConfigProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 22));
      this.remoteConfigRepositoryProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 21));
      this.dataPlanDataStoreProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 26));
      this.dataPlanConfigRepositoryProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 25));
    }

    private void initializeFeatureProviders(di.AnalyticsModule analyticsModuleParam,
        Ya.a_2 applicationContextModuleParam, app.di.BillingModule billingModuleParam,
        di.CoroutinesModule coroutinesModuleParam, DatabaseModule databaseModuleParam,
        AppsModule appsModuleParam, di.RemoteConfigModule remoteConfigModuleParam,
        DataStoreModule dataStoreModuleParam, di.PreferencesModule preferencesModuleParam,
        di.SystemServicesModule systemServicesModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam, WorkModule workModuleParam) {
      this.dataPlanConfigObserverProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 24));
      this.startupCoordinatorProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 23));
      this.widgetUpdateSchedulerProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 27));
      this.alertsDataStoreProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 30));
      this.alertsRepositoryProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 29));
      this.appEventBusProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 31));
      this.settingsStoreProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 32));
      this.notificationPreferencesProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 34));
      this.notificationHelperProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 33));
      this.systemTimeProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 35));
      this.alertNotifierProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 28));
      this.widgetHelperProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 36));
      this.shortcutHelperProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 37));
      this.warningSettingsProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 39));
      this.warningServiceControllerProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 38));
      this.defaultPreferencesProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 40));
      this.warningStateProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 42));
      this.dataUsageReaderProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 43));
      this.veltaRaDatabaseProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 46));
      this.veltaRaDaoProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 45));
      this.veltaRaStoreProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 44));
      this.appUsageMonitorProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 41));
      this.usageSettingsProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 47));
      this.appTimeSourceProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 48));
      this.dataPlanConfigSourceProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 49));
    }

    private void initializeRemainingProviders(di.AnalyticsModule analyticsModuleParam,
        Ya.a_2 applicationContextModuleParam, app.di.BillingModule billingModuleParam,
        di.CoroutinesModule coroutinesModuleParam, DatabaseModule databaseModuleParam,
        AppsModule appsModuleParam, di.RemoteConfigModule remoteConfigModuleParam,
        DataStoreModule dataStoreModuleParam, di.PreferencesModule preferencesModuleParam,
        di.SystemServicesModule systemServicesModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam, WorkModule workModuleParam) {
      this.responseStoreProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 50));
      this.appUsageUiStateProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 51));
      this.appUsageConfigProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 52));
      this.billingClientWrapperProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 54));
      this.subscriptionRepositoryProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 53));
      this.ratingManagerProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 55));
      this.usageAccessCheckerProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 56));
      this.permissionDataStoreProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 58));
      this.permissionRepositoryProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 57));
      this.bannerConfigProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 60));
      this.bannerRepositoryProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 59));
      this.subscriptionPreferencesProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 61));
      this.usageBreakdownSourceProvider = ab.a_2.b(new SwitchingProvider(appComponentImpl, 62));
    }

    private AlarmWidgetUpdateReceiver injectAlarmWidgetUpdateReceiver(AlarmWidgetUpdateReceiver receiver) {
      schedulerinjection.AlarmWidgetUpdateReceiverInjector.injectWidgetUpdater(receiver, (widgetupdate.WidgetUpdater) widgetUpdaterProvider.get());
      schedulerinjection.AlarmWidgetUpdateReceiverInjector.injectWidgetUpdateScheduler(receiver, (widgetupdate.WidgetUpdateScheduler) widgetUpdateSchedulerProvider.get());
      return receiver;
    }

    /**
     * Sets fourteen members on the application. The worker factory and WorkManager are handed over
     * separately. The factory holds the worker factory providers keyed by class name, not any
     * worker objects.
     */
    private DataCounterApplication injectDataCounterApplication(DataCounterApplication application) {
      DataCounterApplicationInjector.injectWorkerFactory(application, workerFactory());
      DataCounterApplicationInjector.injectWorkManager(application, (androidx.work.D_2) workManagerProvider.get());
      DataCounterApplicationInjector.injectUserPropertiesTracker(application, userPropertiesTracker());
      DataCounterApplicationInjector.injectRemoteConfigRepository(application, (config.RemoteConfigRepository) remoteConfigRepositoryProvider.get());
      DataCounterApplicationInjector.injectLifecycleLogger(application, new util.ActivityLifecycleLogger());
      DataCounterApplicationInjector.injectAppPreferences(application, appPreferences());
      // Fetching the startup coordinator runs case 23, which itself fetches
      // dataPlanConfigObserverProvider. The application receives the observer again, from the same
      // provider field, on the last inject line.
      DataCounterApplicationInjector.injectStartupCoordinator(application, (startup.StartupCoordinator) startupCoordinatorProvider.get());
      DataCounterApplicationInjector.injectWidgetUpdateScheduler(application, (widgetupdate.WidgetUpdateScheduler) widgetUpdateSchedulerProvider.get());
      DataCounterApplicationInjector.injectAlertNotifier(application, (app.alerts.AlertNotifier) alertNotifierProvider.get());
      DataCounterApplicationInjector.injectWidgetHelper(application, (widgethelper.WidgetHelper) widgetHelperProvider.get());
      DataCounterApplicationInjector.injectShortcutHelper(application, (util.ShortcutHelper) shortcutHelperProvider.get());
      DataCounterApplicationInjector.injectWarningServiceController(application, (warningservice.WarningServiceController) warningServiceControllerProvider.get());
      DataCounterApplicationInjector.injectDiagnosticsReporter(application, diagnosticsReporter());
      DataCounterApplicationInjector.injectDataPlanConfigObserver(application, (dataplanobserver.DataPlanConfigObserver) dataPlanConfigObserverProvider.get());
      return application;
    }

    private DataCounterWidget injectDataCounterWidget(DataCounterWidget widget) {
      widgetinjection.DataCounterWidgetInjector.injectAnalyticsHelper(widget, firebaseAnalyticsHelper());
      widgetinjection.DataCounterWidgetInjector.injectWidgetHelper(widget, (widgethelper.WidgetHelper) widgetHelperProvider.get());
      widgetinjection.DataCounterWidgetInjector.injectWidgetRepository(widget, (app.netusage.WidgetRepository) widgetRepositoryProvider.get());
      widgetinjection.DataCounterWidgetInjector.injectSettingsReader(widget, settingsReader());
      widgetinjection.DataCounterWidgetInjector.injectWidgetUpdateScheduler(widget, (widgetupdate.WidgetUpdateScheduler) widgetUpdateSchedulerProvider.get());
      widgetinjection.DataCounterWidgetInjector.injectDispatcher(widget, di.DefaultDispatcherFactory.provide(coroutinesModule));
      return widget;
    }

    /**
     * DataCounterWidgetV2 goes through the same six DataCounterWidgetInjector calls as
     * DataCounterWidget above. A member added to one of these two methods has to be added to the
     * other to keep both widget types alike.
     */
    private DataCounterWidgetV2 injectDataCounterWidgetV2(DataCounterWidgetV2 widget) {
      widgetinjection.DataCounterWidgetInjector.injectAnalyticsHelper(widget, firebaseAnalyticsHelper());
      widgetinjection.DataCounterWidgetInjector.injectWidgetHelper(widget, (widgethelper.WidgetHelper) widgetHelperProvider.get());
      widgetinjection.DataCounterWidgetInjector.injectWidgetRepository(widget, (app.netusage.WidgetRepository) widgetRepositoryProvider.get());
      widgetinjection.DataCounterWidgetInjector.injectSettingsReader(widget, settingsReader());
      widgetinjection.DataCounterWidgetInjector.injectWidgetUpdateScheduler(widget, (widgetupdate.WidgetUpdateScheduler) widgetUpdateSchedulerProvider.get());
      widgetinjection.DataCounterWidgetInjector.injectDispatcher(widget, di.DefaultDispatcherFactory.provide(coroutinesModule));
      return widget;
    }

    private DeviceBootReceiver injectDeviceBootReceiver(DeviceBootReceiver receiver) {
      bootinjection.DeviceBootReceiverInjector.injectWidgetUpdateScheduler(receiver, (widgetupdate.WidgetUpdateScheduler) widgetUpdateSchedulerProvider.get());
      return receiver;
    }

    private GlobalUsagePrefetchWork injectGlobalUsagePrefetchWork(GlobalUsagePrefetchWork work) {
      prefetch.GlobalUsagePrefetchWorkInjector.injectAppUsageRepository(work, appUsageRepository());
      prefetch.GlobalUsagePrefetchWorkInjector.injectAnalyticsHelper(work, firebaseAnalyticsHelper());
      return work;
    }

    /**
     * Sets the observer after StartupCoordinatorFactory.create has returned. Only case 23 calls
     * this.
     */
    private startup.StartupCoordinator injectStartupCoordinator(startup.StartupCoordinator coordinator) {
      startup.StartupCoordinatorInjector.injectDataPlanConfigObserver(coordinator, (dataplanobserver.DataPlanConfigObserver) dataPlanConfigObserverProvider.get());
      return coordinator;
    }

    bannerdi.DefaultBannerRepository defaultBannerRepository() {
      return new bannerdi.DefaultBannerRepository((bannerstore.BannerStore) bannerStoreProvider.get(), (banner.BannerConfig) bannerConfigProvider.get());
    }

    periodformat.PeriodFormatter periodFormatter() {
      return periodformatdi.PeriodFormatterFactory.provide((period.PeriodCalculator) periodCalculatorProvider.get());
    }

    /**
     * New on each call, with a background scope from coroutinesModule. Only case 53 calls it.
     */
    app.billing.BillingDataSource billingDataSource() {
      return new app.billing.BillingDataSource((billingclient.BillingClientWrapper) billingClientWrapperProvider.get(), di.BackgroundScopeFactory.provide(coroutinesModule));
    }

    /**
     * Every call builds a new ConsentManager together with a new AppUsageAggregator,
     * UsageSnapshotBuilder, UsageHistoryStore, UsageHistoryFile, FileStorage, DeviceInfoProvider,
     * DeviceInfoReader, UuidStore, PrefetchScheduler, RemoteConfigFlags and
     * FirebaseAnalyticsHelper. Only WorkManager, Firebase remote config, system time and default
     * preferences come through provider fields.
     */
    reporting.ConsentManager consentManager() {
      return new reporting.ConsentManager(appPreferences(), appUsageAggregator(), firebaseAnalyticsHelper(), prefetchScheduler());
    }

    reporting.AppUsageAggregator appUsageAggregator() {
      return new reporting.AppUsageAggregator(appsManager(), usageSnapshotBuilder());
    }

    reporting.DiagnosticsReporter diagnosticsReporter() {
      return new reporting.DiagnosticsReporter(Ya.c_2.a(applicationContextModule), consentManager(), (AppUsageMonitor) appUsageMonitorProvider.get());
    }

    reporting.UsageSnapshotBuilder usageSnapshotBuilder() {
      return new reporting.UsageSnapshotBuilder(usageHistoryStore(), deviceInfoProvider(), uuidStore());
    }

    /**
     * A new SettingsReader on every call. Widgets, WidgetConfigViewModel, WidgetListViewModel and
     * WidgetUpdater (case 13) each hold a separate one.
     */
    settings.SettingsReader settingsReader() {
      return new settings.SettingsReader(Ya.c_2.a(applicationContextModule));
    }

    FirebaseAnalytics firebaseAnalytics() {
      return di.FirebaseAnalyticsFactory.provide(analyticsModule, Ya.c_2.a(applicationContextModule));
    }

    /**
     * Every call builds a new FirebaseAnalyticsHelper. For example, injectSettingsActivity calls
     * this twice, so the base-class member and SettingsActivity's own member are two different
     * helper objects.
     */
    app.analytics3.FirebaseAnalyticsHelper firebaseAnalyticsHelper() {
      return new app.analytics3.FirebaseAnalyticsHelper(firebaseAnalytics());
    }

    datausage.usecase.GetAppUsageUseCase getAppUsageUseCase() {
      return new datausage.usecase.GetAppUsageUseCase(appUsageRepository());
    }

    consent.ConsentState consentState() {
      return new consent.ConsentState(consentStore());
    }

    /**
     * New on each call. WidgetUpdater, WidgetConfigViewModel and WidgetListViewModel each get
     * their own.
     */
    flows.WidgetDataFlowFactory widgetDataFlowFactory() {
      return new flows.WidgetDataFlowFactory((usage.UsageDataSource) usageDataSourceProvider.get(), periodFormatter(), (period.PeriodCalculator) periodCalculatorProvider.get());
    }

    network.ApiRepository apiRepository() {
      return new network.ApiRepository(apiService());
    }

    /**
     * Each call wraps whatever retrofitProvider returns in a new ApiService. The chain behind it
     * runs as follows. Retrofit (case 3) needs the OkHttp client (case 4) and the converter
     * factory (case 6). The client needs a new AuthInterceptor over FirebaseAuth (case 5). The
     * converter needs the JSON instance (case 7).
     */
    network.ApiService apiService() {
      return ApiServiceFactory.provide((qd.J_2) retrofitProvider.get());
    }

    prefetch.PrefetchScheduler prefetchScheduler() {
      return new prefetch.PrefetchScheduler((androidx.work.D_2) workManagerProvider.get(), remoteConfigFlags());
    }

    app.usage3.AppUsageRepository appUsageRepository() {
      // A new AppUsageRepository on each call, with a new FileStorage and a new ApiRepository over
      // a new ApiService. GlobalUsagePrefetchWork, GetAppUsageUseCase and AppUsageController each
      // hold a separate repository. Only the DAO and the usage cache come through provider fields.
      return new app.usage3.AppUsageRepository(fileStorage(), apiRepository(), (dao.GlobalAppUsageCacheDao) globalAppUsageCacheDaoProvider.get(), appPreferences(), (util.UsageCache) usageCacheProvider.get());
    }

    /**
     * Rebuilt on each call from workerFactoryMap(), which holds provider fields rather than
     * workers. No worker object exists until a factory returned by one of those providers has its
     * a(context, parameters) called.
     */
    g2.a_2 workerFactory() {
      return g2.d_2.a(workerFactoryMap());
    }

    @Override
    public Va.d_2 a() {
      return new ServiceComponentBuilder(appComponentImpl);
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
      // Each key is the fully qualified name of a worker class imported above, and keys are
      // matched only as strings. Renaming or moving BannerRevealWorker, GlobalUsagePrefetchWork or
      // WidgetUpdateWorker without editing its key here leaves that worker without a factory
      // entry. Adding a worker means a new provider field, a new SwitchingProvider case and a new
      // key-value pair here.
      return u_2.s("com.dalvivik.android.datacounter.feature.banner.BannerRevealWorker", bannerRevealWorkerFactoryProvider,
          "com.dalvivik.android.datacounter.legacy.service.GlobalUsagePrefetchWork", globalUsagePrefetchWorkFactoryProvider,
          "com.dalvivik.android.datacounter.widget.framework.schedulers.WidgetUpdateWorker", widgetUpdateWorkerFactoryProvider);
    }

    @Override
    public void inject(DataCounterWidgetV2 widget) {
      injectDataCounterWidgetV2(widget);
    }

    /**
     * New on each call, with a new UsageHistoryFile and FileStorage. System time comes from
     * systemTimeProvider (case 35).
     */
    UsageHistoryStore usageHistoryStore() {
      return new UsageHistoryStore(usageHistoryFile(), (SystemTime) systemTimeProvider.get());
    }

    @Override
    public void inject(DataCounterWidget widget) {
      injectDataCounterWidget(widget);
    }

    reporting.UsageHistoryFile usageHistoryFile() {
      return new reporting.UsageHistoryFile(Ya.c_2.a(applicationContextModule), fileStorage());
    }

    @Override
    public void inject(DataCounterApplication application) {
      injectDataCounterApplication(application);
    }

    NotificationManager notificationManager() {
      return di.NotificationManagerFactory.provide(systemServicesModule, Ya.c_2.a(applicationContextModule));
    }

    @Override
    public Set g() {
      return com.google.common.collect.v_2.H();
    }

    util.FileStorage fileStorage() {
      return new util.FileStorage(Ya.c_2.a(applicationContextModule));
    }

    @Override
    public Va.b_2 h() {
      return new ActivityRetainedComponentBuilder(appComponentImpl);
    }

    /**
     * A new DataUsageStateProvider on every call, built from the same provider fields each time.
     * DataUsageService, PlanScreenViewModel, AppUsageMonitor and WarningEvaluator each hold their
     * own.
     */
    datausage.plan.DataUsageStateProvider dataUsageStateProvider() {
      return new datausage.plan.DataUsageStateProvider((settings.SettingsStore) settingsStoreProvider.get(), (startup.AppEventBus) appEventBusProvider.get(), (dataplan.DataPlanConfigRepository) dataPlanConfigRepositoryProvider.get(), (app.alerts.AlertNotifier) alertNotifierProvider.get(), (SystemTime) systemTimeProvider.get(),
          (warningdata.WarningState) warningStateProvider.get(), di.IoDispatcherFactory.provide(coroutinesModule));
    }

    warningdata.WarningJsonParser warningJsonParser() {
      return new warningdata.WarningJsonParser((kd.b_2) jsonProvider.get());
    }

    analytics.UserPropertiesTracker userPropertiesTracker() {
      return new analytics.UserPropertiesTracker(firebaseAnalyticsHelper());
    }

    config.RemoteConfigFlags remoteConfigFlags() {
      return new config.RemoteConfigFlags((com.google.firebase.remoteconfig.a_2) firebaseRemoteConfigProvider.get());
    }

    /**
     * This scope is not stored in a field; each call asks CoroutineScopeFactory and
     * SupervisorFactory again. The scope given to WarningsAccessibilityService and the one given
     * to AppUsageMonitor come from separate calls.
     */
    Nc.N_2 coroutineScope() {
      return coroutines.CoroutineScopeFactory.provide(coroutines.SupervisorFactory.provide());
    }

    warningdata.WarningEvaluator warningEvaluator() {
      return new warningdata.WarningEvaluator((warningdata.VeltaRaStore) veltaRaStoreProvider.get(), (period.PeriodCalculator) periodCalculatorProvider.get(), dataUsageStateProvider(), (usagereader.DataUsageReader) dataUsageReaderProvider.get());
    }

    warningdata.WarningPeriodChecker warningPeriodChecker() {
      return new warningdata.WarningPeriodChecker((warningdata.VeltaRaStore) veltaRaStoreProvider.get(), (period.PeriodCalculator) periodCalculatorProvider.get());
    }

    /**
     * A new UuidStore per call, built over what defaultPreferencesProvider (case 40) returns.
     * AboutActivity, UsageSnapshotBuilder, the response store and AppUsageMonitor each get their
     * own UuidStore object.
     */
    UuidStore uuidStore() {
      return new UuidStore((SharedPreferences) defaultPreferencesProvider.get());
    }

    consentstore.ConsentStore consentStore() {
      return new consentstore.ConsentStore(Ya.c_2.a(applicationContextModule));
    }

    AppOpsManager appOpsManager() {
      return di.AppOpsManagerFactory.provide(systemServicesModule, Ya.c_2.a(applicationContextModule));
    }

    prefs.AppPreferences appPreferences() {
      return di.AppPreferencesFactory.provide(Ya.c_2.a(applicationContextModule));
    }

    reporting.DeviceInfoProvider deviceInfoProvider() {
      return new reporting.DeviceInfoProvider(deviceInfoReader());
    }

    reporting.DeviceInfoReader deviceInfoReader() {
      return new reporting.DeviceInfoReader(Ya.c_2.a(applicationContextModule));
    }

    AppWidgetManager appWidgetManager() {
      return di.AppWidgetManagerFactory.provide(systemServicesModule, Ya.c_2.a(applicationContextModule));
    }

    AppsManager appsManager() {
      return di.AppsManagerFactory.provide(appsModule, Ya.c_2.a(applicationContextModule));
    }

    network.AuthInterceptor authInterceptor() {
      return new network.AuthInterceptor((FirebaseAuth) firebaseAuthProvider.get());
    }

    /**
     * Builds application-level objects by id; the switch below states the pairing rules. Each case
     * runs its construction code every time get is called. Whether a field hands out one instance
     * repeatedly depends on the wrapper it is stored in (ab.a_2.b or ab.e_2.a).
     */
    private static final class SwitchingProvider implements ab.d_2 {
      private final AppComponentImpl appComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      @Override
      public Object get() {
        // The id decides what this provider builds, and each provider field in the three
        // initialize methods is paired with exactly one id (retrofitProvider with 3,
        // okHttpClientProvider with 4, and so on). A field paired with the wrong id compiles. It
        // fails only where its value is cast, with a ClassCastException. An id with no case throws
        // AssertionError on the first get, never when the provider is constructed.
        switch (id) {
          case 0:
            // Each call builds a new BannerRevealWorker from the context and parameters passed in.
            // The banner store is fetched from the component at the moment the worker is created.
            return new g2.b_2() {
              @Override
              public BannerRevealWorker a(Context context, WorkerParameters parameters) {
                return new BannerRevealWorker(context, parameters, (bannerstore.BannerStore) appComponent.bannerStoreProvider.get());
              }
            };
          case 1:
            return bannerdi.BannerStoreFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 2:
            return new g2.b_2() {
              @Override
              public GlobalUsagePrefetchWork a(Context context, WorkerParameters parameters) {
                // Unlike cases 0 and 11, this worker gets its dependencies after construction.
                // GlobalUsagePrefetchWorkFactory.create builds it, then
                // injectGlobalUsagePrefetchWork sets a new AppUsageRepository and a new analytics
                // helper. Neither member is available inside the worker's constructor.
                return appComponent.injectGlobalUsagePrefetchWork(app.legacy.GlobalUsagePrefetchWorkFactory.create(context, parameters));
              }
            };
          case 3:
            // Uses a new RetrofitModule each time this case runs, not a module held by the
            // component.
            return di.RetrofitFactory.provide(new network.RetrofitModule(), (OkHttpClient) appComponent.okHttpClientProvider.get(), (qd.k_2.a_2) appComponent.converterFactoryProvider.get());
          case 4:
            // The interceptor comes from authInterceptor(), which builds a new AuthInterceptor on
            // each call. AppUsageMonitor (case 41) gets its own interceptor, separate from this
            // one.
            return OkHttpClientFactory.provide(new network.NetworkModule(), appComponent.authInterceptor());
          case 5:
            return FirebaseAuthFactory.provide();
          case 6:
            return di.ConverterFactoryProvider.provide((kd.b_2) appComponent.jsonProvider.get());
          case 7:
            return JsonFactory.provide();
          case 8:
            // The DAO is taken from the database built by case 9, using the same databaseModule.
            return GlobalAppUsageCacheDaoFactory.provide(appComponent.databaseModule, (GlobalAppUsageCacheDatabase) appComponent.globalAppUsageCacheDatabaseProvider.get());
          case 9:
            return di.GlobalAppUsageCacheDatabaseFactory.provide(appComponent.databaseModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 10:
            return new util.UsageCache();
          case 11:
            // Same pattern as case 0. WidgetUpdateWorker receives the widget repository and widget
            // updater (cases 12 and 13) through its constructor when it is created.
            return new g2.b_2() {
              @Override
              public WidgetUpdateWorker a(Context context, WorkerParameters parameters) {
                return new WidgetUpdateWorker(context, parameters, (app.netusage.WidgetRepository) appComponent.widgetRepositoryProvider.get(),
                    (widgetupdate.WidgetUpdater) appComponent.widgetUpdaterProvider.get());
              }
            };
          case 12:
            return widgetdi.WidgetRepositoryFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 13:
            // WidgetUpdater receives its own SettingsReader, WidgetDataFlowFactory and
            // ConsentState, each built when this case runs. The widget settings store and event
            // tracker come through their provider fields.
            return widgetdi.WidgetUpdaterFactory.provide(Ya.c_2.a(appComponent.applicationContextModule), appComponent.settingsReader(), appComponent.widgetDataFlowFactory(), (widgethelper.WidgetSettingsStore) appComponent.widgetSettingsStoreProvider.get(), appComponent.consentState(), (tracking.EventTracker) appComponent.eventTrackerProvider.get());
          case 14:
            return usagedi.UsageDataSourceFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 15:
            return period.PeriodCalculatorFactory.provide();
          case 16:
            return new widgethelper.WidgetSettingsStore(Ya.c_2.a(appComponent.applicationContextModule));
          case 17:
            return trackingdi.EventTrackerFactory.provide(Ya.c_2.a(appComponent.applicationContextModule), (RouterConfig) appComponent.routerConfigProvider.get(), (AppsFlyerLib) appComponent.appsFlyerLibProvider.get());
          case 18:
            return trackingdi.RouterConfigFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 19:
            return trackingdi.AppsFlyerFactory.provide();
          case 20:
            return WorkManagerFactory.provide(appComponent.workModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 21:
            return new config.RemoteConfigRepository((com.google.firebase.remoteconfig.a_2) appComponent.firebaseRemoteConfigProvider.get(), di.AppScopeFactory.provide(appComponent.coroutinesModule));
          case 22:
            return di.RemoteConfigFactory.provide(appComponent.remoteConfigModule);
          case 23:
            // The coordinator is created by StartupCoordinatorFactory.create first, and only
            // afterwards does injectStartupCoordinator set its DataPlanConfigObserver. That member
            // is therefore not set while create runs. The observer comes from case 24, which needs
            // the data plan config repository (case 25), which in turn needs the data plan
            // DataStore (case 26).
            return appComponent.injectStartupCoordinator(
                startup.StartupCoordinatorFactory.create(Ya.c_2.a(appComponent.applicationContextModule), appComponent.appPreferences(), di.AppScopeFactory.provide(appComponent.coroutinesModule), di.DefaultDispatcherFactory.provide(appComponent.coroutinesModule)));
          case 24:
            return new dataplanobserver.DataPlanConfigObserver(Ya.c_2.a(appComponent.applicationContextModule), (dataplan.DataPlanConfigRepository) appComponent.dataPlanConfigRepositoryProvider.get(), di.IoDispatcherFactory.provide(appComponent.coroutinesModule));
          case 25:
            return new dataplan.DataPlanConfigRepository((Q1.h_2) appComponent.dataPlanDataStoreProvider.get(), di.IoDispatcherFactory.provide(appComponent.coroutinesModule));
          case 26:
            return di.DataPlanDataStoreFactory.provide(appComponent.dataStoreModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 27:
            return widgetdi.WidgetUpdateSchedulerFactory.provide(Ya.c_2.a(appComponent.applicationContextModule), (tracking.EventTracker) appComponent.eventTrackerProvider.get(), (app.netusage.WidgetRepository) appComponent.widgetRepositoryProvider.get());
          case 28:
            // AlertNotifier reads six provider fields: the alerts repository (case 29), event bus
            // (31), data plan config repository (25), settings store (32), notification helper
            // (33) and system time (35). It also takes an IO dispatcher from coroutinesModule.
            return new app.alerts.AlertNotifier((alertsdata.AlertsRepository) appComponent.alertsRepositoryProvider.get(), (startup.AppEventBus) appComponent.appEventBusProvider.get(), (dataplan.DataPlanConfigRepository) appComponent.dataPlanConfigRepositoryProvider.get(),
                (settings.SettingsStore) appComponent.settingsStoreProvider.get(), (alerts.NotificationHelper) appComponent.notificationHelperProvider.get(), (SystemTime) appComponent.systemTimeProvider.get(), di.IoDispatcherFactory.provide(appComponent.coroutinesModule));
          case 29:
            return new alertsdata.AlertsRepository((Q1.h_2) appComponent.alertsDataStoreProvider.get(), di.IoDispatcherFactory.provide(appComponent.coroutinesModule));
          case 30:
            return di.AlertsDataStoreFactory.provide(appComponent.dataStoreModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 31:
            return new startup.AppEventBus(di.AppScopeFactory.provide(appComponent.coroutinesModule));
          case 32:
            return di.SettingsStoreFactory.provide(appComponent.dataStoreModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 33:
            return new alerts.NotificationHelper(Ya.c_2.a(appComponent.applicationContextModule), (SharedPreferences) appComponent.notificationPreferencesProvider.get(), appComponent.notificationManager());
          case 34:
            return di.NotificationPreferencesFactory.provide(appComponent.preferencesModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 35:
            return new util.DefaultSystemTime();
          case 36:
            return new widgethelper.WidgetHelper(Ya.c_2.a(appComponent.applicationContextModule), appComponent.firebaseAnalyticsHelper(), appComponent.appWidgetManager());
          case 37:
            return new util.ShortcutHelper(Ya.c_2.a(appComponent.applicationContextModule));
          case 38:
            return warningservicedi.WarningServiceControllerFactory.provide(Ya.c_2.a(appComponent.applicationContextModule), (warningdata.WarningSettings) appComponent.warningSettingsProvider.get(), (tracking.EventTracker) appComponent.eventTrackerProvider.get());
          case 39:
            return di.WarningSettingsFactory.provide(appComponent.dataStoreModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 40:
            return DefaultPreferencesFactory.provide(appComponent.sharedPreferencesModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 41:
            // AppUsageMonitor takes fourteen arguments. Besides values from provider fields, it
            // receives objects built just for this call: a FirebaseAnalyticsHelper, a
            // DataUsageStateProvider, a GetAppUsageUseCase with its own AppUsageRepository, the
            // result of coroutineScope(), a WarningJsonParser, a WarningPeriodChecker, an
            // AuthInterceptor, a WarningEvaluator and a UuidStore. The WarningEvaluator builds yet
            // another DataUsageStateProvider, so the monitor and its evaluator hold two distinct
            // DataUsageStateProvider objects.
            return new AppUsageMonitor(appComponent.firebaseAnalyticsHelper(), appComponent.dataUsageStateProvider(), (warningdata.WarningSettings) appComponent.warningSettingsProvider.get(), appComponent.getAppUsageUseCase(), (usagereader.DataUsageReader) appComponent.dataUsageReaderProvider.get(), appComponent.coroutineScope(),
                (warningservice.WarningServiceController) appComponent.warningServiceControllerProvider.get(), appComponent.warningJsonParser(), (kd.b_2) appComponent.jsonProvider.get(), (tracking.EventTracker) appComponent.eventTrackerProvider.get(), appComponent.warningPeriodChecker(), appComponent.authInterceptor(),
                appComponent.warningEvaluator(), appComponent.uuidStore());
          case 42:
            return di.WarningStateFactory.provide(appComponent.dataStoreModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 43:
            return usagereader.DataUsageReaderFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 44:
            // Warnings storage is a chain: the store (case 44) needs the DAO (case 45), which
            // needs the database (case 46). Each step uses the dataStoreModule or databaseModule
            // held by the component.
            return di.VeltaRaStoreFactory.provide(appComponent.dataStoreModule, (dao.VeltaRaDao) appComponent.veltaRaDaoProvider.get());
          case 45:
            return di.VeltaRaDaoFactory.provide(appComponent.databaseModule, (VeltaRaDatabase) appComponent.veltaRaDatabaseProvider.get());
          case 46:
            return di.VeltaRaDatabaseFactory.provide(appComponent.databaseModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 47:
            return usagedi.UsageSettingsFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 48:
            return usagedi.AppTimeSourceFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 49:
            return dataplanconfigdi.DataPlanConfigSourceFactory.provide(appComponent.apiService());
          case 50:
            // The response store is given a ConsentManager and a UuidStore built when this case
            // runs. It shares neither object with any view model, activity or other provider.
            return responsedi.ResponseStoreFactory.provide(appComponent.apiService(), appComponent.uuidStore(), appComponent.consentManager());
          case 51:
            return appusagedi.AppUsageUiStateFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 52:
            return appusagedi.AppUsageConfigFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 53:
            // SubscriptionRepository receives a BillingDataSource built at this moment over
            // billingClientWrapperProvider (case 54), along with new RemoteConfigFlags. The remote
            // config repository comes through its provider field.
            return new subscription.SubscriptionRepository(appComponent.billingDataSource(), appComponent.appPreferences(), appComponent.remoteConfigFlags(), (config.RemoteConfigRepository) appComponent.remoteConfigRepositoryProvider.get(), di.IoDispatcherFactory.provide(appComponent.coroutinesModule));
          case 54:
            return di.BillingClientFactory.provide(appComponent.billingModule, Ya.c_2.a(appComponent.applicationContextModule));
          case 55:
            return new rating.DefaultRatingManager(appComponent.appPreferences());
          case 56:
            return new settings.UsageAccessChecker(appComponent.appOpsManager(), Ya.c_2.a(appComponent.applicationContextModule), di.AppScopeFactory.provide(appComponent.coroutinesModule));
          case 57:
            return new permissions.PermissionRepository((Q1.h_2) appComponent.permissionDataStoreProvider.get());
          case 58:
            return permission.PermissionDataStoreFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 59:
            return widgetdi.BannerRepositoryFactory.provide(appComponent.defaultBannerRepository());
          case 60:
            return bannerdi.BannerConfigFactory.provide(Ya.c_2.a(appComponent.applicationContextModule));
          case 61:
            return new subscription.SubscriptionPreferences(Ya.c_2.a(appComponent.applicationContextModule));
          case 62:
            return usagedi.UsageBreakdownSourceFactory.provide((usage.UsageDataSource) appComponent.usageDataSourceProvider.get(), (period.PeriodCalculator) appComponent.periodCalculatorProvider.get());
          default:
            // Ids 0 to 62 are the only ones assigned by the three initialize methods. Any other id
            // throws here on the first get.
            throw new AssertionError(id);
        }
      }
    }
  }
}

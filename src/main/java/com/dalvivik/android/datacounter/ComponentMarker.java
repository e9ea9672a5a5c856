/*
 * Collects every activity-level injector and listener interface, along with the Hilt activity
 * component and the entry points for ViewModel factories and fragment builders, into one abstract
 * type. A generated activity component extending it can be cast to any of these, which is how
 * BaseActivity reaches ActivityInjector.
 */
package com.dalvivik.android.datacounter;

import di.AppUsageComponent;
import di.AppUsageDetailsComponent;
import di.BaseConfigureComponent;
import di.HelpComponent;
import di.SpeedMeterComponent;
import di.WidgetSettingsComponent;

import app.widgetpicker.WidgetPickerListener;

import app.ui.SettingsActivityInjector;
import app.ui.SpeedTestActivityInjector;
import app.ui.WebViewActivityInjector;

import warnings.DataWarningPopupActivityInjector;

import app.ui.AboutActivityInjector;
import app.ui.FeedbackActivityInjector;

/**
 * All of its behavior comes from the implemented interfaces; adding an activity that needs
 * injection means adding its injector interface to this list.
 */
public abstract class ComponentMarker
        implements ActivityInjector,
        AppUsageComponent,
        AppUsageDetailsComponent,
        BaseConfigureComponent,
        HelpComponent,
        SpeedMeterComponent,
        WidgetSettingsComponent,
        WidgetPickerListener,
        DataWarningPopupActivityInjector,
        AboutActivityInjector,
        FeedbackActivityInjector,
        SettingsActivityInjector,
        SpeedTestActivityInjector,
        WebViewActivityInjector,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}

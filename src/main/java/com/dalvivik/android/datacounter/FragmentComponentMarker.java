/*
 * Collects the fragment-level injector and listener interfaces with the Hilt fragment component
 * and its ViewModel entry point, so one generated fragment component can be cast to whichever
 * injector a fragment needs.
 */
package com.dalvivik.android.datacounter;

/**
 * Declares no members of its own; every obligation comes from the listed interfaces.
 */
public abstract class FragmentComponentMarker
        implements app.settings.widget.BillingCycleInjector,
        app.settings.widget.FragmentCallbackInjector,
        app.settings.widget.GlobalSettingsInjector,
        app.settings.widget.HiltFragmentInjector,
        app.settings.widget.InternetMeterInjector,
        app.settings.widget.LegacyFragmentInjector,
        app.settings.widget.PlanSelectionListener,
        app.settings.widget.SettingsInjector,
        app.settings.widget.SettingsListener,
        app.usage.AppUsageFragmentComponentInjector,
        legacyui.PreferencesFragmentInjector,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}

/*
 * Combines the Hilt ViewModel component with the ViewModel-factories entry point, so one generated
 * component provides both; it declares no members.
 */
package com.dalvivik.android.datacounter;

import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceMarker
        implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
}

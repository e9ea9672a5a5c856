package com.dalvivik.android.datacounter.core

// ExpiryUpdater is nested in ConfigHolder.kt; see ConfigHolder.ExpiryUpdater.

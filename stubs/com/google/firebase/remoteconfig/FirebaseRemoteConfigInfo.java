/*
 * Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (firebase-config, not
 * served): the state of the last fetch of the stand-in FirebaseRemoteConfig.
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    long getFetchTimeMillis();

    int getLastFetchStatus();
}

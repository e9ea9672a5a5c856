package com.dalvivik.android.datacounter.core;

public interface Sentinel {
  /**
   * Marker interface.
   */
}

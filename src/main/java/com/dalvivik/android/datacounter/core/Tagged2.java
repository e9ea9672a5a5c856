package com.dalvivik.android.datacounter.core;

public interface Tagged2 {
  /**
   * Marker interface.
   */
}

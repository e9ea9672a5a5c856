package com.dalvivik.android.datacounter;

import java.util.Map;

public interface SettingsStore {
    JsonParamMap getConfig();

    void refresh();

    Map getValues();

    void setCallback(JsonMapList callback);

    void setValues(Map values);

    void setErrorHandler(Consumer2 errorHandler);

    String getName();

    void reset();

    int getCount();

    void setEnabled(boolean enabled);
}

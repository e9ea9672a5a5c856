package com.dalvivik.android.datacounter.core;

import java.util.Map;

/**
 * getProperties returns a raw Map, so key and value types are unchecked and callers must cast.
 */
public interface ConfigProvider {

    String getName();

    IndexMap resolve(EventContext ctx);

    Map getProperties();
}

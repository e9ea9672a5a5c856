package com.dalvivik.android.datacounter;

import java.util.Map;

public interface HttpHandler {
    ExtendedMap execute(JsonParamMap clientParams);

    Map getParams();

    String getUserAgent();
}

package com.dalvivik.android.datacounter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public interface HttpRequest {
    byte[] getBody();

    Map getHeaders();

    URL getUrl() throws MalformedURLException;

    void setBody(byte[] body);

    void setHeaders(Map headers);

    void setUrl(URL url);
}

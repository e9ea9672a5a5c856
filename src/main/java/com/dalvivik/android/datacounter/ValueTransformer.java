/*
 * Rewrites an HttpRequest forward and back.
 */
package com.dalvivik.android.datacounter;

public interface ValueTransformer {
    HttpRequest forward(HttpRequest request);
    HttpRequest backward(HttpRequest request);
}

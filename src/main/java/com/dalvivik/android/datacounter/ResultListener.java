/*
 * Callbacks reporting the success or failure of one z1_2 item.
 */
package com.dalvivik.android.datacounter;

public interface ResultListener {
    void onError(z1_2 item, Exception error);

    void onComplete(z1_2 item);
}

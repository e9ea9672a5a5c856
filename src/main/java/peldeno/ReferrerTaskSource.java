/*
 * Contract for fetching the referrer as a Task, once or with retries.
 */
package peldeno;

import com.google.android.gms.tasks.Task;

public interface ReferrerTaskSource {
    Task getReferrer();
    Task getReferrerWithRetry(boolean isExponentialBackoff);
}

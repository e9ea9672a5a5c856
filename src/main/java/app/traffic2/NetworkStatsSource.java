/*
 * Defines a source that returns NetworkUsage records for a given account index.
 */
package app.traffic2;

import java.util.List;

public interface NetworkStatsSource {
    List<NetworkUsage> getBuckets(int accountIndex);
}

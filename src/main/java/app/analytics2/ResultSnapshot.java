/*
 * A Snapshot subtype whose factory method builds its payload by forwarding to Snapshot's own
 * factory.
 */
package app.analytics2;

import event.parameters.ProviderPayload;

import org.jetbrains.annotations.NotNull;

public interface ResultSnapshot extends Snapshot {
   public abstract static class ResultSnapshotFactory {
      @NotNull
      public static ProviderPayload buildResult(@NotNull ResultSnapshot snapshot) {
         return Snapshot.SnapshotFactory.buildResult((Snapshot)snapshot);
      }
   }
}

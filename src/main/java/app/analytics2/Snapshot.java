/*
 * An analytics event described by a title and an ordered list of named parameters. toResult turns
 * it into a ProviderPayload keyed by the title.
 */
package app.analytics2;

import event.parameters.Event;
import event.parameters.EventParameter;
import event.parameters.ProviderPayload;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.TuplesKt;

public interface Snapshot extends Event {
   @NotNull
   String title();

   @NotNull
   List<EventParameter> entries();

   @NotNull
   default ProviderPayload toResult() { return SnapshotFactory.buildResult(this); }

   public abstract static class SnapshotFactory {
      @NotNull
      public static ProviderPayload buildResult(@NotNull Snapshot snapshot) {
         String eventName = snapshot.title();
         Iterable parameters = snapshot.entries();
         // The map is sized for the number of entries but never below 16, and a LinkedHashMap
         // keeps the parameters in list order.
         Map destination = (Map)(new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(parameters, 10)), 16)));
         Iterator iterator = parameters.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            EventParameter param = (EventParameter)element;
            Pair pair = TuplesKt.to(param.getName(), param.getValue());
            // A later parameter with a repeated name replaces the earlier value but keeps the
            // earlier position in the map's order.
            destination.put(pair.getFirst(), pair.getSecond());
         }

         return new ProviderPayload(eventName, (Map)destination);
      }
   }
}

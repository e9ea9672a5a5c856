/*
 * Inflexible, flexible upper bound and flexible lower bound, with a private list of entries built
 * at class load.
 */
package typeinfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Variance {
   INFLEXIBLE,
   FLEXIBLE_UPPER_BOUND,
   FLEXIBLE_LOWER_BOUND;

   @NotNull
   private static final EnumEntries ENTRIES;

   static {
      ENTRIES = EnumEntriesKt.enumEntries(values());
   }
}

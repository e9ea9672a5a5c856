package typeinfo;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Three variance kinds; ENTRIES holds them once, in declaration order.
 */
public enum Variance {
   INFLEXIBLE,
   FLEXIBLE_UPPER_BOUND,
   FLEXIBLE_LOWER_BOUND;

   @NotNull
   private static final EnumEntries ENTRIES;

   static {
      ENTRIES = EnumEntriesFactory.of(values());
   }
}

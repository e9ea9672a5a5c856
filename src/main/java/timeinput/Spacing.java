package timeinput;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Spacing choices; getEntries returns them once, in declaration order.
 */
public enum Spacing {
   NONE,
   ZERO,
   SPACE;

   @NotNull
   private static final EnumEntries ENTRIES;

   @NotNull
   public static EnumEntries getEntries() {
      return ENTRIES;
   }

   static {
      ENTRIES = EnumEntriesFactory.of(values());
   }
}

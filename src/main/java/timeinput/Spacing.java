/*
 * Spacing choices NONE, ZERO and SPACE, plus a list of all three built once and returned by
 * getEntries.
 */
package timeinput;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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
      ENTRIES = EnumEntriesKt.enumEntries(values());
   }
}

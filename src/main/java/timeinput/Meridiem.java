/*
 * AM and PM, plus a list of both that is built once at class load and returned by getEntries.
 */
package timeinput;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Meridiem {
   AM,
   PM;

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

/*
 * Moves a time value into and out of a TimeModel's millisecond slot at precision 9, and null
 * round-trips as null.
 */
package timeinput;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timevalues.TimeValue;

public abstract class TimeConverters {
   public static void writeTime(@NotNull TimeModel model, @Nullable TimeValue time) {
      model.setMillisecond(time != null ? Integer.valueOf(time.toPrecision(9)) : null);
   }

   @Nullable
   public static TimeValue readTime(@NotNull TimeModel model) {
      Number value = model.getMillisecond();
      if (value == null) {
         return null;
      } else {
         int sectionValue = value.intValue();
         // Rewraps the stored int at the same precision 9 that writeTime uses.
         return new TimeValue(sectionValue, 9);
      }
   }
}

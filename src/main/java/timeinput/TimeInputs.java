/*
 * Extends the hour and minute fields with hour of day, second and millisecond, each nullable.
 */
package timeinput;

import org.jetbrains.annotations.Nullable;

public interface TimeInputs extends TimeFields {
   @Nullable
   Integer getHourOfDay();

   void setHourOfDay(@Nullable Integer hourOfDay);

   @Nullable
   Integer getMillisecond();

   void setMillisecond(@Nullable Integer millisecond);

   @Nullable
   Integer getSecond();

   void setSecond(@Nullable Integer second);
}

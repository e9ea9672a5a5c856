/*
 * A mutable time of day split into nullable hour, hour of day, minute, second, millisecond and
 * meridiem fields. It also holds a whole TimeValue that can be read or set at once.
 */
package timeinput;

import org.jetbrains.annotations.Nullable;

import timevalues.TimeValue;

public interface TimeModel {
   void setHour(@Nullable Integer hour);

   @Nullable
   Integer getHour();

   @Nullable
   Integer getMinute();

   @Nullable
   Integer getSecond();

   void setSecond(@Nullable Integer second);

   @Nullable
   Integer getMillisecond();

   void setMillisecond(@Nullable Integer millisecond);

   @Nullable
   TimeValue getTime();

   void setTime(@Nullable TimeValue time);

   void setMinute(@Nullable Integer minute);

   @Nullable
   Integer getHourOfDay();

   void setHourOfDay(@Nullable Integer hourOfDay);

   @Nullable
   Meridiem getMeridiem();

   void setMeridiem(@Nullable Meridiem meridiem);
}

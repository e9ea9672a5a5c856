/*
 * Nullable hour and minute fields, read and written through getters and setters.
 */
package timeinput;

import org.jetbrains.annotations.Nullable;

public interface TimeFields {
   void setMinute(@Nullable Integer minute);

   void setHour(@Nullable Integer hour);

   @Nullable
   Integer getHour();

   @Nullable
   Integer getMinute();
}

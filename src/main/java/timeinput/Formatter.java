/*
 * Converts text to a value and back; parse may return null.
 */
package timeinput;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Formatter {
   @Nullable
   Object parse(@NotNull CharSequence text);

   @NotNull
   String format(@Nullable Object value);
}

/*
 * Casts its argument to the caller's type without a check, so a mismatch fails only where the
 * result is used.
 */
package checks;

import androidx.annotation.NonNull;

public abstract class Identity {
   @NonNull
   @SuppressWarnings("unchecked")
   public static <T> T identity(@NonNull Object item) {
      return (T) item;
   }
}

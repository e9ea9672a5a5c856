/*
 * Static guards that throw when a condition fails: IllegalArgumentException for arguments,
 * NullPointerException for null references and IllegalStateException for state.
 */
package checks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Preconditions {
   public static void checkArgument(boolean expression, @Nullable String errorMessageTemplate, @Nullable Object... errorMessageArgs) {
      if (!expression) {
         // The message is formatted only on failure. A null template makes String.format itself
         // throw NullPointerException instead.
         throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
      }
   }

   @NonNull
   public static Object requireNonNull(@NonNull Object reference) {
      // Calling getClass on a null reference throws NullPointerException with no message;
      // otherwise the same object is returned.
      reference.getClass();
      return reference;
   }

   @NonNull
   public static Object checkNotNull(@Nullable Object reference, @Nullable String errorMessageTemplate) {
      if (reference == null) {
         throw new NullPointerException(errorMessageTemplate);
      } else {
         return reference;
      }
   }

   public static void checkState(boolean expression, @Nullable String errorMessageTemplate, @Nullable Object... errorMessageArgs) {
      if (!expression) {
         throw new IllegalStateException(String.format(errorMessageTemplate, errorMessageArgs));
      }
   }
}

package checks;

import androidx.annotation.NonNull;

public abstract class Identity {
   @NonNull
   public static Object identity(@NonNull Object item) {
      return item;
   }
}

/*
 * Nullable settings for enabled, limit, offset and selection, each read through a getter and
 * written through a setter.
 */
package timeinput;

import org.jetbrains.annotations.Nullable;

public interface Toggleable {
   @Nullable
   Boolean isEnabled();

   void setEnabled(@Nullable Boolean enabled);

   @Nullable
   Integer getLimit();

   void setLimit(@Nullable Integer limit);

   @Nullable
   Integer getOffset();

   void setOffset(@Nullable Integer offset);

   @Nullable
   Integer getSelection();

   void setSelection(@Nullable Integer selection);
}

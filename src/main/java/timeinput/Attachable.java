/*
 * Adds attaching a field reference to the inset spacing setters.
 */
package timeinput;

import app.fields.FieldReference;

import org.jetbrains.annotations.NotNull;

public interface Attachable extends Screen.ScreenInsets {
   void attach(@NotNull FieldReference reference);
}

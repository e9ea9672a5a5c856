/*
 * Adds dispatching a field reference to the layout setters of ScreenLayout.
 */
package timeinput;

import app.fields.FieldReference;

import org.jetbrains.annotations.NotNull;

public interface Dispatcher extends Screen.ScreenLayout {
   void dispatch(@NotNull FieldReference reference);
}

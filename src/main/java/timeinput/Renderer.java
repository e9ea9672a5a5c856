/*
 * Adds rendering a field reference to the consuming and formatter binding setters.
 */
package timeinput;

import app.fields.FieldReference;

import org.jetbrains.annotations.NotNull;

public interface Renderer extends Consumer2, Screen.ScreenFormatterBinder {
   void render(@NotNull FieldReference reference);
}

/*
 * Combines rendering, dispatching and screen binding, and adds binding a field reference.
 */
package timeinput;

import app.fields.FieldReference;

import org.jetbrains.annotations.NotNull;

public interface Controller extends Renderer, Dispatcher, Screen.ScreenBinder {
   void bind(@NotNull FieldReference reference);
}

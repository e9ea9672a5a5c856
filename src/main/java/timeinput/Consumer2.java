/*
 * Adds consuming a field reference to the alignment and spacing setters.
 */
package timeinput;

import app.fields.FieldReference;

import org.jetbrains.annotations.NotNull;

public interface Consumer2 extends Screen.ScreenAlignment {
   void consume(@NotNull FieldReference reference);
}

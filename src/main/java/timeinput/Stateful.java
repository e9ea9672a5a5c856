/*
 * A screen that exposes LiveState, accepts listeners by name or as an array with a default, and
 * can copy itself.
 */
package timeinput;

import app.fields.LiveState;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface Stateful extends Screen {
   @NotNull
   LiveState getState();

   void addListener(@NotNull String name, @NotNull Function1 listener);

   void addListeners(@NotNull Function1[] listeners, @NotNull Function1 defaultListener);

   @NotNull
   Stateful copy();
}

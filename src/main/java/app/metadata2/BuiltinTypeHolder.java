/*
 * Type view that exposes the built-in type object it corresponds to.
 */
package app.metadata2;

public interface BuiltinTypeHolder extends bc.x_2 {

	kotlin.reflect.jvm.internal.impl.builtins.l_2 getBuiltinType();
}

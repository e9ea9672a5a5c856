/*
 * Single factory method that builds a TypeFlags value from three boolean arguments.
 */
package typesystem;

import typeflags.TypeFlags;

public interface TypeFactory {
    TypeFlags createFlags(boolean z, boolean z2, boolean z3);
}

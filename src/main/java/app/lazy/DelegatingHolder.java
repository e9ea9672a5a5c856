/*
 * Combines type attributes and a type constraint set with access to a Delegate.
 */
package app.lazy;

import typesystem.TypeConstraintSet;
import types.Delegate;
import types.TypeAttributes;

public interface DelegatingHolder extends TypeAttributes, TypeConstraintSet {
    Delegate getDelegate();
}

/*
 * Three-constant enum; $ENTRIES is built from values() when the class initialises.
 */
package typesystem;

public enum TypeCheckMode {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

    private static final nb.a_2 $ENTRIES = nb.b_2.a(values());
}

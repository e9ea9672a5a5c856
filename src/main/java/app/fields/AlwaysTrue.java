/*
 * Singleton predicate that accepts every value. The private constructor leaves ALWAYS_TRUE as the
 * shared instance.
 */
package app.fields;

public final class AlwaysTrue implements FieldPredicate {

	@Override
	public boolean matches(Object value) {
		return true;
	}

	public static final AlwaysTrue ALWAYS_TRUE = new AlwaysTrue();

	private AlwaysTrue() {}
}

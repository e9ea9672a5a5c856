/*
 * Supplies a value of type T each time get is called.
 */
package checks;

public interface Provider<T> {
   T get();
}

/*
 * Empty abstract class with no fields or methods for subclasses.
 */
package streams;

public abstract class ChunkHeader {
}

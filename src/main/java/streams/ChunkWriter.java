/*
 * Empty abstract class with no members, which cannot be instantiated directly.
 */
package streams;

public abstract class ChunkWriter {
}

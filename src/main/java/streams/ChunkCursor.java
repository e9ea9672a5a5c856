/*
 * Empty abstract class that declares no members and cannot be instantiated.
 */
package streams;

public abstract class ChunkCursor {
}

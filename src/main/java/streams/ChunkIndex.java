/*
 * Empty abstract class that declares nothing and cannot be instantiated.
 */
package streams;

public abstract class ChunkIndex {
}

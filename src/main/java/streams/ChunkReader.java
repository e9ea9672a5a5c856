/*
 * Empty abstract class that declares no state and no behavior.
 */
package streams;

public abstract class ChunkReader {
}

/*
 * Empty abstract class that declares no fields or methods.
 */
package streams;

public abstract class ChunkTable {
}

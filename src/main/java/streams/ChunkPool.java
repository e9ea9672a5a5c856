/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package streams;

public abstract class ChunkPool {

}

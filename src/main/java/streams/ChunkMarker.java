/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package streams;

public abstract class ChunkMarker {

}

package typesystem;

/**
 * Adds no members; it only narrows TypeRoot so signatures can require this kind.
 */
public interface TypeMarker extends TypeRoot {
}

package typesystem;

/**
 * Adds no members; it only narrows TypeNode so signatures can require this kind.
 */
public interface TypeRoot extends TypeNode {
}

package typesystem;

/**
 * Adds no members; it only narrows TypeElement so signatures can require this kind.
 */
public interface TypeNode extends TypeElement {
}

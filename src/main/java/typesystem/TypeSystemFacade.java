/*
 * Joins TypeFactory and TypeSystemContext in one interface and adds a single boolean query.
 */
package typesystem;

public interface TypeSystemFacade extends TypeFactory, TypeSystemContext {
    boolean isAbstractFacade();
}

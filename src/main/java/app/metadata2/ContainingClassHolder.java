/*
 * Annotated member declaration that can report the class descriptor containing it.
 */
package app.metadata2;

public interface ContainingClassHolder extends DeclarationWithAnnotations, MemberDescriptorLike, bc.t_2 {

	ClassDescriptor getContainingClassDescriptor();
}

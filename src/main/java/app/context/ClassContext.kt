/*
 * Wraps a class descriptor as a receiver context whose receiver type is the descriptor's default
 * type; equality and hashing use only the descriptor, so two contexts over one descriptor compare
 * equal.
 */
package app.context

import app.descriptors.Context2
import app.types.TypeSystem

open class ClassContext(
    private val classDescriptor: Context2,
    parent: ClassContext?,
) : ReceiverContext, ClassDescriptorProvider {

    /**
     * With no parent, the context is its own root.
     */
    private val rootContext: ClassContext = parent ?: this

    private val typeDescriptor = classDescriptor

    override fun receiverType(): TypeSystem = classDescriptor.defaultType

    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassContext)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()

    final override fun descriptor(): Context2 = classDescriptor

    override fun toString(): String {
        return "Class{${receiverType()}}"
    }
}

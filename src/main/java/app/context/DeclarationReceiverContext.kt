/*
 * Ties a declaration descriptor to a receiver type and an optional type context, which typeContext
 * returns unchanged, possibly null. ReceiverContextBase handles the receiver and parent link.
 */
package app.context

import app.descriptors.DeclarationDescriptor
import app.types.ReceiverType
import app.types.TypeContext

class DeclarationReceiverContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: ReceiverType,
    private val typeContext: TypeContext?,
    parent: ReceiverContext?,
) : ReceiverContextBase(receiverType, parent), TypeContextProvider {

    override fun typeContext() = typeContext

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}

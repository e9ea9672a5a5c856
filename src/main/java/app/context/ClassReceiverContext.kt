/*
 * Pairs a class descriptor with a receiver type and an optional type context. ReceiverContextBase
 * handles the receiver and parent link, and here the descriptor appears only in toString.
 */
package app.context

import app.descriptors.Context2
import app.types.ReceiverType
import app.types.TypeContext

class ClassReceiverContext(
    private val classDescriptor: Context2,
    receiverType: ReceiverType,
    private val typeContext: TypeContext?,
    parent: ReceiverContext?,
) : ReceiverContextBase(receiverType, parent), TypeContextProvider {

    override fun typeContext(): TypeContext? = typeContext

    override fun toString(): String {
        return "${receiverType()}: Ctx { $classDescriptor }"
    }
}

/*
 * Read-only enum delegated property that decodes a protobuf flag field from an Int flags property
 * and maps it to an enum entry.
 */
package flags

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.enums.EnumEntries
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.protobuf.Internal

class EnumFlagDelegate(
    private val flags: KMutableProperty1<Any?, Int>,
    private val protoSet: Flags.FlagField<*>,
    private val entries: EnumEntries<*>,
    private val flagValues: List<*>,
) {
    /**
     * The decoded protobuf number is used directly as a position in entries, so a number past the
     * last entry throws IndexOutOfBoundsException.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Enum<*> =
        entries[(protoSet.get(flags.get(thisRef)) as Internal.EnumLite).number]
}

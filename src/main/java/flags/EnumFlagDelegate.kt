package flags

import hc.b_2
import kotlin.enums.EnumEntries
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.protobuf.i_2

class EnumFlagDelegate(
    private val flags: KMutableProperty1<Any?, Int>,
    private val protoSet: b_2.d_2,
    private val entries: EnumEntries<*>,
    private val flagValues: List<*>,
) {
    /**
     * The result's number indexes entries, so it must lie within entries' range.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Enum<*> =
        entries[(protoSet.d(flags.get(thisRef)) as i_2.a_2).number]
}

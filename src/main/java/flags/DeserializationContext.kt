package flags

import Rb.n_2
import fc.t_2
import hc.d_2
import hc.h_2
import hc.j_2

class DeserializationContext(
    val strings: d_2,
    val types: h_2,
    val versionRequirements: j_2,
    val isTopLevel: Boolean,
    /**
     * Parent context of this context, or `null`.
     * A context created by [childContext] has the context it was created from as parent.
     */
    private val parent: DeserializationContext? = null,
    /**
     * Context extensions, passed on unchanged to child contexts.
     */
    private val contextExtensions: List<*> = listOf(),
) {
    val outerTypeParameters: List<*> = n_2.a.c()

    /**
     * Type parameter ids registered by [childContext]; lookups that miss here fall back to [parent].
     */
    private val typeParameterIds: MutableMap<Int, Int> = LinkedHashMap()

    fun getQualifiedName(index: Int): String? {
        return getQualifiedName(strings, index)
    }

    fun getString(index: Int): String {
        return strings.getString(index)
    }

    /**
     * Walks up the parent chain. Returns null when no context in the chain has the id.
     */
    fun getTypeParameterId(id: Int): Int? {
        return typeParameterIds.get(id) ?: if (parent != null) {
            parent.getTypeParameterId(id)
        } else null
    }

    /**
     * The child shares strings, types, versionRequirements, isTopLevel and extensions. Only type
     * parameter ids are new, and they shadow the parent's.
     */
    fun childContext(typeParameters: List<t_2>): DeserializationContext {
        val context = DeserializationContext(
            strings,
            types,
            versionRequirements,
            isTopLevel,
            this,
            contextExtensions
        )

        for (parameter in typeParameters) {
            // If two parameters give the same key, the later one wins.
            context.typeParameterIds.put(parameter.S(), parameter.R())
        }

        return context
    }
}

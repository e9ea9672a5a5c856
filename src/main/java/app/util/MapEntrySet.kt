/*
 * Base for a set of map entries whose membership test and removal go through overridable hooks.
 */
package app.util

import kotlin.collections.AbstractMutableSet

abstract class MapEntrySet : AbstractMutableSet<Map.Entry<*, *>>() {

    /**
     * Membership is decided by the subclass's matchesEntry rather than by scanning the elements.
     */
    final override fun contains(element: Map.Entry<*, *>): Boolean = containsEntry(element)

    fun containsEntry(element: Map.Entry<*, *>): Boolean {
        return matchesEntry(element)
    }

    abstract fun matchesEntry(entry: Map.Entry<*, *>): Boolean

    /**
     * The default removal defers to the inherited AbstractMutableSet behavior, and subclasses
     * override it to change removal.
     */
    open fun removeEntry(entry: Map.Entry<*, *>): Boolean {
        return super.remove(entry)
    }

    final override fun remove(element: Map.Entry<*, *>): Boolean = removeEntry(element)
}

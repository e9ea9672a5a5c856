/*
 * Keeps an immutable set that remembers insertion order: each element maps, in a persistent hash
 * map, to a Node linking it to its neighbours, and first and last mark the two ends of that chain.
 * Add and remove build updated maps and return a new set made from them, and iteration walks the
 * chain from first through the map.
 */
package app.collections.linked

import app.collections.PersistentSet
import app.collections.hashmap.PersistentHashMap
import app.collections.internal.EndOfChain

class PersistentLinkedSet<E : Any>(
    private val first: Any?,
    private val last: Any?,
    private val map: PersistentHashMap<Any, Node>
) : AbstractSet<E>(), PersistentSet<E> {
    override val size: Int get() = map.size

    override fun add(element: E): PersistentSet<E> {
        // Adding an element that is already present returns this same set, so it keeps its
        // original position.
        return if (element in map) {
            this
        } else if (isEmpty()) {
            // A lone element is both first and last, and its Node has no neighbours.
            PersistentLinkedSet(element, element, map.put(element, Node()))
        } else {
            val lastElement = last!!
            var mutableMap = map
            // The old tail's node is relinked forward to the new element, and the new node points
            // back to it; for example, adding c to [a, b] relinks b to c and makes c the new last.
            val lastEntry = mutableMap[lastElement]!!
            mutableMap = mutableMap.put(lastElement, lastEntry.setNext(element))
            mutableMap = mutableMap.put(element, Node(lastElement))
            PersistentLinkedSet(first, element, mutableMap)
        }
    }

    override fun contains(element: E): Boolean {
        return element in map
    }

    override fun iterator(): Iterator<E> {
        @Suppress("UNCHECKED_CAST")
        return LinkedSetIterator(first, map) as Iterator<E>
    }

    override fun remove(element: E): PersistentSet<E> {
        val node = map[element]
        return if (node == null) {
            this
        } else {
            var mutableMap = map
            mutableMap = mutableMap.remove(element)
            // The neighbours are linked to each other; for example, removing a from [a, b, c]
            // makes b the first element and leaves c as last.
            val prev = if (node.hasPrev()) {
                val prevNode = mutableMap[node.prev()]!!
                mutableMap = mutableMap.put(node.prev()!!, prevNode.setNext(node.next()))
                first
            } else {
                node.next()
            }
            val next = if (node.hasNext()) {
                val nextNode = mutableMap[node.next()]!!
                mutableMap = mutableMap.put(node.next()!!, nextNode.setPrev(node.prev()))
                last
            } else {
                node.prev()
            }
            @Suppress("UNCHECKED_CAST")
            PersistentLinkedSet(prev, next, mutableMap) as PersistentSet<E>
        }
    }

    companion object {
        /**
         * The EMPTY set is shared by every empty() call through an unchecked cast, with EndOfChain
         * at both ends.
         */
        private val EMPTY = PersistentLinkedSet<Any>(EndOfChain, EndOfChain, PersistentHashMap.empty())

        @Suppress("UNCHECKED_CAST")
        fun <E : Any> empty(): PersistentLinkedSet<E> {
            return EMPTY as PersistentLinkedSet<E>
        }
    }
}

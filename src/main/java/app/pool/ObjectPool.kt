/*
 * Keeps released objects in a fixed-size array used as a stack, so acquire returns the last one
 * released, or null when the pool is empty. Releasing an instance that is already pooled throws,
 * and releasing into a full pool returns false. Example with maxSize 2: release a, then release b;
 * releasing c then gives false, and acquire gives b.
 */
package app.pool

import androidx.core.util.Pools.Pool

open class ObjectPool<T : Any>(maxSize: Int) : Pool<T> {
    private val items: Array<Any?>
    private var size: Int = 0

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls<Any>(maxSize)
    }

    override fun acquire(): T? {
        return if (size > 0) {
            @Suppress("UNCHECKED_CAST")
            val result = items[size - 1] as T
            // Clears the slot so the pool drops its reference to the object it hands out.
            items[size - 1] = null
            size--
            result
        } else {
            null
        }
    }

    override fun release(instance: T): Boolean {
        if (this.contains(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    private fun contains(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}

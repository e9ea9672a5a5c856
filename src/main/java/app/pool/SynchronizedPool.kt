/*
 * Runs acquire and release under one private lock, so the array and size change for one caller at
 * a time.
 */
package app.pool

class SynchronizedPool<T : Any>(maxSize: Int) : ObjectPool<T>(maxSize) {
    private val lock = Any()

    override fun acquire(): T? = synchronized(lock) { super.acquire() }

    override fun release(instance: T): Boolean = synchronized(lock) { super.release(instance) }
}

/*
 * Adapts a Lock, by default a new ReentrantLock, to SimpleLock by passing lock and unlock to it.
 */
package util.locking

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock as Lockable

open class LockAdapter(protected val lock: Lock = ReentrantLock()) : Lockable {

  override fun unlock() {
    lock.unlock()
  }

  override fun lock() {
    lock.lock()
  }
}

/*
 * Wraps a Lock so that acquiring it retries in 50 ms attempts. A cancellation check runs after
 * each failed attempt, and an InterruptedException goes to a handler rather than being thrown.
 */
package util.locking

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CancellableLock(
  lock: Lock,
  private val checkCancelled: Runnable,
  private val interruptedExceptionHandler: (InterruptedException) -> Unit,
): LockAdapter(lock) {

  constructor(
    checkCancelled: Runnable,
    interruptedExceptionHandler: (InterruptedException) -> Unit
  ) : this(
    lock = ReentrantLock(),
    checkCancelled = checkCancelled,
    interruptedExceptionHandler = interruptedExceptionHandler
  )

  override fun lock() {
    try {
      while (!lock.tryLock(50L, TimeUnit.MILLISECONDS)) {
        checkCancelled.run()
      }
    } catch (e: InterruptedException) {
      // lock() returns normally after the handler runs, unless the handler itself throws.
      interruptedExceptionHandler(e)
    }
  }
}

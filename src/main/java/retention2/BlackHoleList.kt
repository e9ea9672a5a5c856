/*
 * Acts as a List<Int> whose contains and containsAll return true for any input and whose isEmpty
 * is false, so every retention day matches; members needing real elements throw
 * UnsupportedOperationException.
 */
package retention2

/**
 * A simple list that *always* [contains] an element.
 */
object BlackHoleList : List<Int> {
  private fun unsupported(): Nothing {
    throw UnsupportedOperationException("BlackHoleList only supports contains checks")
  }

  override fun contains(element: Int) = true

  override fun containsAll(elements: Collection<Int>) = true

  override operator fun get(index: Int): Int = unsupported()

  /**
   * Even size throws, so any caller that counts, iterates or indexes this list fails.
   */
  override val size: Int
    get() = unsupported()

  override fun indexOf(element: Int): Int = unsupported()

  override fun isEmpty() = false

  override fun iterator(): Iterator<Int> = unsupported()

  override fun lastIndexOf(element: Int): Int = unsupported()

  override fun listIterator(): ListIterator<Int> = unsupported()

  override fun listIterator(index: Int): ListIterator<Int> = unsupported()

  override fun subList(
    fromIndex: Int,
    toIndex: Int,
  ): List<Int> = unsupported()
}

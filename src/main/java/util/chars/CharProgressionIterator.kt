package util.chars

/**
 * An [Char] progression iterator that iterates a first to last char value with a given step value.
 */
class CharProgressionIterator(first: Char, last: Char, step: Int) : CharIterator() {
  private val step = step
  private val last = last.code
  /**
   * The progression is empty when step points away from last, e.g. 'c' to 'a' with step 1.
   */
  private var hasNext: Boolean = if (step > 0) first <= last else first >= last
  /**
   * When empty, next starts at last, so the first nextChar throws.
   */
  private var next = if (hasNext) first.code else last.code

  override fun hasNext(): Boolean = hasNext

  override fun nextChar(): Char {
    val value = next
    // Returning last ends the iteration, and any later call throws NoSuchElementException.
    if (value == last) {
      if (!hasNext) throw kotlin.NoSuchElementException()
      hasNext = false
    }
    else {
      next += step
    }
    return value.toChar()
  }
}

/*
 * A Result either wraps a value or is Empty, whose value is null.
 */
package app.usage3

sealed class Result(val value: Any? = null, private val message: String? = null) {
    class Value(value: Any?) : Result(value)
    class Empty() : Result()
}

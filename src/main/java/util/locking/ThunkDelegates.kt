package util.locking

import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue as LazyValue
import kotlin.reflect.jvm.internal.impl.storage.NullableLazyValue as MemoizedValue

/**
 * Property delegates that return the current value of the underlying lazy value.
 */
operator fun <T> LazyValue<T>.getValue(
  thisRef: Any?,
  p: KProperty<*>,
) = invoke()


/**
 * Both delegates call invoke() on every property read.
 */
operator fun <T> MemoizedValue<T>.getValue(
  thisRef: Any?,
  p: KProperty<*>,
) = invoke()

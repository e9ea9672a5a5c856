/*
 * Top-level factories and helpers for ByteSize: the unit builders go through ByteSize.of, which
 * multiplies the amount by the unit's byte size. The Int overloads widen to Long first, so that
 * product is computed in Long.
 */
package com.bravodor.feature.datausage.domain.model

fun bytes(amount: Int): ByteSize = bytes(amount = amount.toLong())

fun bytes(amount: Long): ByteSize = ByteSize.of(amount = amount, unit = DataUnit.Bytes)

fun megabytes(amount: Int): ByteSize = megabytes(amount = amount.toLong())

fun megabytes(amount: Long): ByteSize = ByteSize.of(amount = amount, unit = DataUnit.Megabytes)

fun gigabytes(amount: Int): ByteSize = gigabytes(amount = amount.toLong())

fun gigabytes(amount: Long): ByteSize = ByteSize.of(amount = amount, unit = DataUnit.Gigabytes)

/**
 * False for both ZERO and INFINITE.
 */
val ByteSize.isPositive get() = bytes > 0L

// -1 bytes marks an infinite size
val ByteSize.isInfinite: Boolean get() = bytes == -1L

fun ByteSize?.orZero(): ByteSize = this ?: ByteSize.ZERO

/**
 * An empty collection yields ZERO.
 */
fun Collection<ByteSize>.sum(): ByteSize = fold(initial = ByteSize.ZERO, operation = ByteSize::plus)

/**
 * A count of bytes as a [ByteSize].
 */
val Long.bytes: ByteSize get() = bytes(amount = this)

package com.bravodor.feature.datausage.domain.model

/**
 * Units a [ByteSize] is measured and shown in; [bytes] is the size of one unit (binary multiples).
 */
enum class DataUnit(val bytes: Long, val unitName: String) {
    Bytes(1L, "B"),
    Kilobytes(1024L, "KB"),
    Megabytes(1024L * 1024L, "MB"),
    Gigabytes(1024L * 1024L * 1024L, "GB"),
}

package com.bravodor.feature.datausage.domain.model

/**
 * Wraps an Int and is usually held unboxed at runtime.
 */
@JvmInline // value class
value class ProcessUid(val uid: Int) {
    companion object {
        // Marks a missing or invalid uid
        val INVALID = ProcessUid(uid = -1)
    }
}

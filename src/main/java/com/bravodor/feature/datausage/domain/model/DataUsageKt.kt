package com.bravodor.feature.datausage.domain.model

/**
 * Returns the sum of all elements in the collection.
 */
fun Collection<DataUsage>.sum(): DataUsage = fold(initial = DataUsage.ZERO, operation = DataUsage::plus)

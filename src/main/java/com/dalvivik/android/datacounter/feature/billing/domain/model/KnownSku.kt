/*
 * Serializable record pairing a SKU id with an integer order, kept by @Keep.
 */
package com.dalvivik.android.datacounter.feature.billing.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class KnownSku(
    @Keep
    val skuId: String,
    @Keep
    val order: Int,
)

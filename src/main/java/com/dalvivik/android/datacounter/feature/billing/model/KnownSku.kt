/*
 * Serializable record pairing a billing SKU id with an integer order.
 */
package com.dalvivik.android.datacounter.feature.billing.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class KnownSku(
    @Keep
    val skuId: String,

    @Keep
    val order: Int,
)

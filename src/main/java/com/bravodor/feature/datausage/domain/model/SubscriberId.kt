package com.bravodor.feature.datausage.domain.model

@JvmInline
value class SubscriberId(val raw: String) {
    // Null when this is the undefined id.
    fun takeIfDefined(): SubscriberId? = if (this == UNDEFINED) null else this

    companion object {
        val UNDEFINED = SubscriberId("undefined")
    }
}

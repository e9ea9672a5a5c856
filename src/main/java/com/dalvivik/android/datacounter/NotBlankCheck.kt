package com.dalvivik.android.datacounter

internal class NotBlankCheck(
    private val holder: Holder,
) : (String) -> Boolean {

    companion object {
        private var flowCounter = 0
        private var flowState = 1
    }

    override fun invoke(s: String): Boolean {
        holder.refresh()
        var result = false
        if (!Preferences.preferenceMatchesValue2(s)) {
            result = true
        } else {
            flowCounter = (flowState + 63) % 128
        }
        val next = flowCounter + 25
        flowState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }
}

package com.dalvivik.android.datacounter

abstract class AbstractSourceWrapper(
    private val source: MapProvider,
    private val label: String,
    private val key: String
) : HttpHandler {

    companion object {
        private var cycle = 0
        private var step = 1
    }

    override val userAgent: String
        get() {
            val next = step + 61
            var reduced = next % 128
            cycle = reduced
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            val value = label
            reduced += 19
            step = reduced % 128
            return value
        }

    override fun execute(paramMap: JsonParamMap): ExtendedMap {
        val params: Collection<Any?> = paramMap.list
        val backingMap = paramMap.backingMap
        val result = StringKeyMap(key)
        result.putAll(backingMap!!)
        if (!params.isEmpty()) {
            cycle = (step + 81) % 128
            step = (cycle + 81) % 128
            result.put(result.key, params)
            step = (cycle + 81) % 128
        }
        return result
    }

    override val params: Map<String?, Any?>
        get() {
            val next = cycle + 117
            step = next % 128
            if (next % 2 == 0) {
                source.entries
                throw NullPointerException()
            }
            return source.entries
        }
}

package com.dalvivik.android.datacounter.core

class EventDispatcher(v: ContextBundle) : BaseEventDispatcher(UsageReader(v.listener), v) {

    fun dispatch(f: ProductModelMapper) {
        process(f)
    }

    fun flush() {
        process(null)
    }

}

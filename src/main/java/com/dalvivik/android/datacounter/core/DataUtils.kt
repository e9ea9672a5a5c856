package com.dalvivik.android.datacounter.core

import android.os.SystemClock

object DataUtils {
  var callCount = 0
  var lastTime = 0
  fun toStringList(a: Any?): MutableList<String> = mutableListOf<String>().apply {
    if (a is List<*>) {
      addAll(a.filterIsInstance<String>())
    }
  }

  fun longOrDefault(a: Array<Any?>, index: Int, default: Long): Long {
    if (a.size > index) {
      (a[index]).let {
        if (it is Long)
          return it
        else if (it is Number)
          return it.toLong()
      }
    }
    return default
  }

  fun toStringPairs(a: Any?): MutableList<Pair<String, String>> = mutableListOf<Pair<String, String>>().apply {
    if (a is ArrayList<*>) {
      a.filterIsInstance(List::class.java).filter { it.size == 2 }.filter { it[0] is String && it[1] is String }.forEach {
        this.add(it[0] as String to it[1] as String)
      }
    }
  }

  fun nextStamp(): Int {
    callCount.let { c ->
      c.rem(9971489).let { r ->
        callCount = c + 1
        if (r == 0) {
          lastTime = SystemClock.uptimeMillis().toInt()
        }
      }
    }
    return lastTime
  }

  fun findNode(n: NodeSnapshot, v: String, predicate: (String, NodeSnapshot) -> Boolean): NodeSnapshot? {
    if (predicate(v, n)) return n
    if (n.children.size > 0) {
      for (i in 0 until n.children.size) {
        findNode(n.children.get(i), v, predicate)?.let { return it }
      }
    }
    return null
  }
}

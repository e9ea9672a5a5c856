package com.dalvivik.android.datacounter.feature.billing.ui

import androidx.annotation.Keep

/**
 * Kept because fromRoute finds these objects by reflection. Every subclass must stay an object, or
 * the cast there fails.
 */
@Keep
sealed class Screen(val route: String) {
  @Keep
  object Purchase : Screen("purchase")
  @Keep
  object Success : Screen("success")
  @Keep
  object Comparison : Screen("comparison")

  companion object {
    // Looks up the screen object whose route matches, or null if none does.
    fun fromRoute(route: String): Screen? =
      Screen::class.sealedSubclasses.map { it.objectInstance as Screen }.findLast { it.route == route }
  }
}

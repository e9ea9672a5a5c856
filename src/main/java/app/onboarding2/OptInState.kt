/*
 * Holds whether the user has answered the opt-in and whether they granted it.
 */
package app.onboarding2

data class OptInState(
  val answerGiven: Boolean = false,
  val optInGranted: Boolean = false,
)

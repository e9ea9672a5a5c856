package banner.state

/**
 * What follows a dismissal: hide the banner for good, or show it again after a delay.
 */
sealed class DismissAction {
    data object Hide : DismissAction()

    data class Delay(val millis: Long) : DismissAction()
}

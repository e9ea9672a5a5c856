package app.ui

import androidx.compose.runtime.Composable

/**
 * Declares the screen body of [BaseComposeActivity] in Kotlin, so that Kotlin screens override it
 * as a composable. Compiled, it is `Content(Composer, int)`, which BaseComposeActivity's Java code
 * calls inside the app theme.
 */
abstract class ComposeContentActivity : BaseActivity() {
    @Composable
    abstract fun Content()
}

/*
 * Installs window-inset listeners that copy system bar sizes into a view's padding, so that
 * content clears the status and navigation bars. Each listener returns the insets unchanged, so
 * child views still receive them. Setting a new listener replaces any earlier one on the same
 * view.
 */
package app.launch

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.applyTopInsetPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The layout params must be MarginLayoutParams, or the cast throws. All four sides,
            // bottom included, take the status-bar inset and replace any padding set earlier.
            this@applyTopInsetPadding.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom,
            )
            view.layoutParams = this
        }
        insets
    }
}


fun View.applySystemBarsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this@applySystemBarsPadding.setPadding(
                systemBarsInsets.left, systemBarsInsets.top,
                systemBarsInsets.right, systemBarsInsets.bottom,
            )
            view.layoutParams = this
        }
        insets
    }
}

fun View.applyBottomInsetPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the bottom padding is replaced with the system-bar inset; the other three sides
        // keep their current padding.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBarsInsets.bottom)
        insets
    }
}

/** The padding helpers above, for callers that call them as `WindowInsetsPadding.x(view)`. */
object WindowInsetsPadding {
    @JvmStatic
    fun applyTopInsetPadding(view: View) = view.applyTopInsetPadding()

    @JvmStatic
    fun applySystemBarsPadding(view: View) = view.applySystemBarsPadding()
}

package app.launch

import android.view.View
import android.view.ViewGroup
import androidx.core.view.C0_2
import androidx.core.view.a0_2

/**
 * Replaces all four paddings with the inset values, discarding padding set in layout. The cast
 * throws unless layoutParams is a MarginLayoutParams.
 */
fun View.applyTopInsetPadding() {
    a0_2.A0(this) { view, insets ->
        val systemBarsInsets = insets.f(C0_2.m_2.h())
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this@applyTopInsetPadding.setPadding(
                systemBarsInsets.a,
                systemBarsInsets.b,
                systemBarsInsets.c,
                systemBarsInsets.d,
            )
            view.layoutParams = this
        }
        // The insets are returned unchanged, so they keep propagating.
        insets
    }
}


fun View.applySystemBarsPadding() {
    a0_2.A0(this) { view, insets ->
        val systemBarsInsets = insets.f(C0_2.m_2.g())
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this@applySystemBarsPadding.setPadding(
                systemBarsInsets.a, systemBarsInsets.b,
                systemBarsInsets.c, systemBarsInsets.d,
            )
            view.layoutParams = this
        }
        insets
    }
}

fun View.applyBottomInsetPadding() {
    a0_2.A0(this) { view, insets ->
        val systemBarsInsets = insets.f(C0_2.m_2.g())
        // Only the bottom padding follows the inset. The other three sides keep their current
        // values.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBarsInsets.d)
        insets
    }
}

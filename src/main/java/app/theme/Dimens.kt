/*
 * Holds a fixed set of Dp sizes for layout and offers two ready-made instances from its companion.
 * Callers can read only the public properties and the two derived getters. Default is the instance
 * that Theme.kt supplies through LocalDimens.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class Dimens(
    val xs: Dp,
    val sm: Dp,
    val md: Dp,
    private val lg: Dp,
    private val xl: Dp,
    private val xxl: Dp,
    private val xxxl: Dp,
    private val xxxxl: Dp,
    val iconSize: Dp,
    val gutter: Dp,
    val radius: Dp,
    val cardGap: Dp,
    private val margin: Dp,
    private val spacing: Dp,
    private val height: Dp,
    private val width: Dp,
    val padding: Dp,
    private val elevation: Dp,
) {
    /** Inner padding of a card (the xs size) and the gap between items in a row (the md size). */
    val contentPadding: Dp get() = xs
    /**
     * In Default, itemSpacing resolves to 8.dp and contentPadding to 16.dp. In Compact, they
     * resolve to 6.dp and 12.dp.
     */
    val itemSpacing: Dp get() = md

    companion object {
        val Default = Dimens(
            xs = 16.dp,
            sm = 12.dp,
            md = 8.dp,
            lg = 18.dp,
            xl = 64.dp,
            xxl = 56.dp,
            xxxl = 48.dp,
            xxxxl = 40.dp,
            iconSize = 24.dp,
            gutter = 32.dp,
            radius = 4.dp,
            cardGap = 6.dp,
            margin = 2.dp,
            spacing = 96.dp,
            height = 88.dp,
            width = 80.dp,
            padding = 256.dp,
            elevation = 180.dp,
        )
        /**
         * Has the same shape as Default with most sizes smaller, for example iconSize 18.dp
         * instead of 24.dp and gutter 16.dp instead of 32.dp. Margin, padding and elevation keep
         * the Default values.
         */
        private val Compact = Dimens(
            xs = 12.dp,
            sm = 9.dp,
            md = 6.dp,
            lg = 8.dp,
            xl = 56.dp,
            xxl = 48.dp,
            xxxl = 40.dp,
            xxxxl = 32.dp,
            iconSize = 18.dp,
            gutter = 16.dp,
            radius = 2.dp,
            cardGap = 4.dp,
            margin = 2.dp,
            spacing = 88.dp,
            height = 80.dp,
            width = 72.dp,
            padding = 256.dp,
            elevation = 180.dp,
        )
    }
}

package app.widget.addwidget

/**
 * What the user can do on the add-widget sheet.
 */
sealed interface AddWidgetAction {
    /** Add the widget: pin it where the launcher supports it, otherwise go to the home screen. */
    data object Add : AddWidgetAction

    /** Close the sheet. */
    data object Dismiss : AddWidgetAction
}

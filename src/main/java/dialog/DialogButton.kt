package dialog

/** The button of a dialog that the user pressed, handed back in [DialogResult]. */
enum class DialogButton {
    Positive,
    Negative,
}

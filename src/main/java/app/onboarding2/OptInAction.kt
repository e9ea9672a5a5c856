package app.onboarding2

/**
 * What the user can do on the opt-in screen; OptInCoordinator.handleAction turns each into consent
 * changes and navigation.
 */
sealed interface OptInAction {
    /** Agrees to data collection. */
    data object Accept : OptInAction

    /** Opens the data policy (the privacy link, or declining, which shows the policy to confirm). */
    data object ViewPrivacy : OptInAction

    /** Moves on without recording an answer. */
    data object Skip : OptInAction

    /** Opens the terms and conditions. */
    data object ViewTerms : OptInAction

    /** Opens the help page. */
    data object OpenHelp : OptInAction
}

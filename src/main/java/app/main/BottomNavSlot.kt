package app.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.analytics3.FirebaseAnalyticsHelper
import app.ui.card.CardRenderer
import app.ui.card.ToggleCardRenderer
import com.google.firebase.analytics.FirebaseAnalytics
import settings.AppSettings

/**
 * The card slot of the More screen: it offers the rating card while the user has not rated or
 * dismissed it, and remembers, for the life of the screen, that the card was shown or dismissed.
 */
class BottomNavSlot(application: Application) : AndroidViewModel(application) {

    var isShown: Boolean = false
    var isDismissed: Boolean = false

    fun setShown(shown: Boolean) {
        isShown = shown
    }

    fun setDismissed(dismissed: Boolean) {
        isDismissed = dismissed
    }

    /** The rating card, or null when it is dismissed or the rating dialog is not due. */
    fun getCardRenderer(): CardRenderer? {
        val app = getApplication<Application>()
        if (isDismissed || !AppSettings.getInstance(app).shouldShowRatingDialog()) return null
        return ToggleCardRenderer(this, FirebaseAnalyticsHelper(FirebaseAnalytics.getInstance(app)))
    }
}

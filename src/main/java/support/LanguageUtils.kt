package support

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import settings.AppSettings

/** Applies the language chosen in the settings ("dwc_language") to the app. */
object LanguageUtils {

    /** An unset or blank language follows the system's languages. A null context does nothing. */
    @JvmStatic
    fun applyLanguage(context: Context?) {
        val ctx = context ?: return
        val language = AppSettings.getInstance(ctx).language
        val locales = if (language.isNullOrBlank()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(language)
        }
        AppCompatDelegate.setApplicationLocales(locales)
    }
}

package appusage

/**
 * What the warning popup was shown for: a data-heavy app in the foreground, or a data-heavy page
 * opened in a browser.
 */
enum class WarningType {
    HeavyApp,
    HeavyUrl,
}

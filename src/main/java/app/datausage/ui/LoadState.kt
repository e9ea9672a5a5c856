/*
 * Sealed set of loading outcomes a screen can show; Success holds untyped data.
 */
package app.datausage.ui

/**
 * UI'da kullanılacak standart durum sınıfı.
 */
sealed interface LoadState {
    data object Loading : LoadState
    data class Success(val data: Any?) : LoadState
    data class Error(private val throwable: Throwable) : LoadState
    data object Empty : LoadState
    data object OptInRequired : LoadState
}

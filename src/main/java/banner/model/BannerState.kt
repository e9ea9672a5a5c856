package banner.model

/**
 * One banner's stored state: whether it shows, and how many times it was dismissed.
 */
data class BannerState(
    val id: String,
    val visible: Boolean,
    val dismissedCount: Int,
)

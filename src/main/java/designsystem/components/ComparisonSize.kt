package designsystem.components

/**
 * Size of UsageComparison's values: Small gives a thin bar, small icons and small text; Large the
 * bigger ones.
 */
enum class ComparisonSize { Small, Large }

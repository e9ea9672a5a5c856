package widget3

/** The id the launcher gave to one placed widget (an app widget id). */
@JvmInline
value class WidgetId(val value: Int)

package widget3

/**
 * An app widget id (AppWidgetManager's int) as its own type.
 */
@JvmInline
value class WidgetId(val value: Int)

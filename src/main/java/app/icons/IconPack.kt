package app.icons

/**
 * Receiver of the app's vector icons (IconPack.Help, IconPack.ClockIcon...), each defined as an
 * extension property in its own file.
 */
object IconPack

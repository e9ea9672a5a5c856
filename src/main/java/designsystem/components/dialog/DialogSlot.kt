package designsystem.components.dialog

/**
 * Keys of DialogScaffold's subcomposed slots.
 */
internal enum class DialogSlot { TopBar, BottomBar, Content }

package bottomnavigation

/** The slots BottomNavScaffold subcomposes. */
enum class BottomNavSlot {
    BottomBar,
    MainContent,
}

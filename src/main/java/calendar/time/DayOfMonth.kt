package calendar.time

@JvmInline
public value class DayOfMonth private constructor(public val number: Int) {

    public companion object {
        private val FIRST_DAY = DayOfMonth(1)
        /**
         * lastDay is stored as -1, never a real day number.
         */
        private val LAST_DAY = DayOfMonth(-1)

        public val firstDay: DayOfMonth
            get() = FIRST_DAY

        public val lastDay: DayOfMonth
            get() = LAST_DAY
    }
}

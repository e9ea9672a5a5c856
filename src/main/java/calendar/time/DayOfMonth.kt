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

        /**
         * A stored day number as a DayOfMonth: 1 to 31 stay as they are, -1 or anything past 31
         * is the last day, and 0 or other negatives are the first day.
         */
        public fun normalize(number: Int): DayOfMonth = when {
            number in 1..31 -> DayOfMonth(number)
            number == -1 || number > 31 -> LAST_DAY
            else -> FIRST_DAY
        }
    }
}

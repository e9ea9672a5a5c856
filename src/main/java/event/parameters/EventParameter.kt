/*
 * Gathers named string, int and boolean values into a list of name-value EventParameter pairs,
 * keeping the order in which names were first added.
 */
package event.parameters

public data class EventParameter private constructor(
    public val name: String,
    public val value: Any,
) {
    public class EventParameterBuilder {
        private val entries = linkedMapOf<String, Any>()

        // Keeps the first value given for a name.
        private fun putIfMissing(name: String, value: Any) {
            if (!entries.containsKey(name)) {
                entries[name] = value
            }
        }

        public fun putString(name: String, value: String): EventParameterBuilder = apply {
            putIfMissing(name, value)
        }

        public fun putInt(name: String, value: Int): EventParameterBuilder = apply {
            putIfMissing(name, value)
        }

        public fun putBoolean(name: String, value: Boolean): EventParameterBuilder = apply {
            putIfMissing(name, value)
        }

        /**
         * Each name appears once with its first value, so putString("a", "x") followed by
         * putInt("a", 1) gives only a = "x".
         */
        public fun build(): List<EventParameter> = entries.map { EventParameter(it.key, it.value) }
    }
}

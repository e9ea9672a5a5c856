/*
 * Adapts FilterLists.computeCheck to a Kotlin no-argument function; each invoke passes the
 * ValueSource bound at construction and returns the result.
 */
package app.delegates;

import sources.ValueSource;
import kotlin.jvm.functions.Function0;

class CallValueSourceCheck implements Function0 {
    private final ValueSource owner;

    public CallValueSourceCheck(ValueSource owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return FilterLists.computeCheck(owner);
    }
}

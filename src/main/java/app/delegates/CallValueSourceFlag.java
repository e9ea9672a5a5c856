/*
 * Adapts FilterLists.computeFlag to a Kotlin no-argument function, passing the ValueSource bound
 * at construction on every invoke.
 */
package app.delegates;

import sources.ValueSource;
import kotlin.jvm.functions.Function0;

class CallValueSourceFlag implements Function0 {
    private final ValueSource owner;

    public CallValueSourceFlag(ValueSource owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return FilterLists.computeFlag(owner);
    }
}

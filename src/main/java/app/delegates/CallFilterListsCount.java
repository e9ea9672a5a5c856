/*
 * Adapts FilterLists.computeCount to a Kotlin no-argument function, passing the owner bound at
 * construction on every invoke.
 */
package app.delegates;

import kotlin.jvm.functions.Function0;

class CallFilterListsCount implements Function0 {
    private final FilterLists owner;

    public CallFilterListsCount(FilterLists owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return FilterLists.computeCount(owner);
    }
}

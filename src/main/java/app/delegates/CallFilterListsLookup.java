/*
 * Adapts FilterLists.computeLookup to a Kotlin no-argument function, passing the owner bound at
 * construction on every invoke.
 */
package app.delegates;

import kotlin.jvm.functions.Function0;

class CallFilterListsLookup implements Function0 {
    private final FilterLists owner;

    public CallFilterListsLookup(FilterLists owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return FilterLists.computeLookup(owner);
    }
}

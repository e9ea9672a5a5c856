/*
 * Adapts FilterLists.computeDispatch to a Kotlin no-argument function; each invoke passes the
 * FilterLists bound at construction and returns the result.
 */
package app.delegates;

import kotlin.jvm.functions.Function0;

class CallFilterListsDispatch implements Function0 {
    private final FilterLists owner;

    public CallFilterListsDispatch(FilterLists owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return FilterLists.computeDispatch(owner);
    }
}

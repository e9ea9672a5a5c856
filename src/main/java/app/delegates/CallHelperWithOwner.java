/*
 * Adapts HelperOwner.Helper.computeWithOwner to a Kotlin no-argument function; it holds a helper
 * and a HelperOwner context and passes them on each invoke, helper first and context second.
 */
package app.delegates;

import kotlin.jvm.functions.Function0;

class CallHelperWithOwner implements Function0 {
    private final HelperOwner.Helper owner;
    private final HelperOwner context;

    public CallHelperWithOwner(HelperOwner.Helper owner, HelperOwner context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return HelperOwner.Helper.computeWithOwner(owner, context);
    }
}

/*
 * Adapts HelperOwner.Helper.computeFlag to a Kotlin no-argument function, passing the helper bound
 * at construction on every invoke.
 */
package app.delegates;

import kotlin.jvm.functions.Function0;

class CallHelperFlag implements Function0 {
    private final HelperOwner.Helper owner;

    public CallHelperFlag(HelperOwner.Helper owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return HelperOwner.Helper.computeFlag(owner);
    }
}

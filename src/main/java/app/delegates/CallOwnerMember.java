/*
 * Adapts HelperOwner.Helper.computeOwnerMember to a Kotlin no-argument function, passing the
 * HelperOwner bound at construction on each invoke.
 */
package app.delegates;

import kotlin.jvm.functions.Function0;

class CallOwnerMember implements Function0 {
    private final HelperOwner owner;

    public CallOwnerMember(HelperOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return HelperOwner.Helper.computeOwnerMember(owner);
    }
}

/*
 * Adapts HelperOwner.Helper.computeOwnerWithHelper to a Kotlin no-argument function; on each
 * invoke it passes the context first and the helper second, the reverse of CallHelperWithOwner.
 */
package app.delegates;

import kotlin.jvm.functions.Function0;

class CallOwnerWithHelper implements Function0 {
    private final HelperOwner context;
    private final HelperOwner.Helper owner;

    public CallOwnerWithHelper(HelperOwner context, HelperOwner.Helper owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return HelperOwner.Helper.computeOwnerWithHelper(context, owner);
    }
}

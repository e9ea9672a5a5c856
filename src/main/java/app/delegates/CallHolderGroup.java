/*
 * Adapts LazyHolder.computeGroup to a Kotlin no-argument function, passing the holder bound at
 * construction on every invoke.
 */
package app.delegates;

import kotlin.jvm.functions.Function0;

class CallHolderGroup implements Function0 {
    private final LazyHolder owner;

    public CallHolderGroup(LazyHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyHolder.computeGroup(owner);
    }
}

/*
 * Adapts LazyHolder.computeBase to a Kotlin no-argument function, passing the holder bound at
 * construction on every invoke.
 */
package app.delegates;

import kotlin.jvm.functions.Function0;

class CallHolderBase implements Function0 {
    private final LazyHolder owner;

    public CallHolderBase(LazyHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return LazyHolder.computeBase(owner);
    }
}

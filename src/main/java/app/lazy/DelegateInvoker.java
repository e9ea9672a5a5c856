/*
 * Adapts a Delegate into a Kotlin no-argument function, where each call resolves it through
 * DataCollectionHelper.resolve.
 */
package app.lazy;

import types.Delegate;

import kotlin.jvm.functions.Function0;

class DelegateInvoker implements Function0 {
    private final Delegate delegate;

    public DelegateInvoker(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        return DataCollectionHelper.resolve(delegate);
    }
}

/*
 * Binds an IndexedSource and a fixed int index at construction. On each invoke it passes both to
 * FilterLists.computeIndexedValue and returns that method's result unchanged.
 */
package app.delegates;

import sources.IndexedSource;
import kotlin.jvm.functions.Function0;

class CallIndexedSourceValue implements Function0 {
    private final IndexedSource owner;
    private final int index;

    public CallIndexedSourceValue(IndexedSource owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public Object invoke() {
        return FilterLists.computeIndexedValue(owner, index);
    }
}

/*
 * A Function1 adapter that casts its argument to a Pair and hands it to Collector.mapPair. An
 * argument that is not a Pair throws ClassCastException.
 */
package app.metadata;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

class PairMapper implements Function1 {

    public static final PairMapper INSTANCE = new PairMapper();

    public PairMapper() {
    }

    @Override
    public Object invoke(Object pair) {
        return Collector.mapPair((Pair) pair);
    }
}

/*
 * Function1 adapter holding a builtins object; each invoke casts its argument to G_2 and returns
 * BuiltInsLookup.findDescriptor's result for it.
 */
package reflection;

import Hb.G_2;

import kotlin.jvm.functions.Function1;

class BuiltInsMapper implements Function1 {
    private final kotlin.reflect.jvm.internal.impl.builtins.l_2 builtIns;

    public BuiltInsMapper(kotlin.reflect.jvm.internal.impl.builtins.l_2 builtIns) {
        this.builtIns = builtIns;
    }

    @Override
    public Object invoke(Object value) {
        // An argument that is not a G_2 throws ClassCastException here.
        return BuiltInsLookup.findDescriptor(this.builtIns, (G_2) value);
    }
}

/*
 * Stateless Function1 that casts its argument to S_2 and returns DescriptorLoader.fromModule for
 * it, so the shared INSTANCE can be reused.
 */
package reflection;

import Ac.S_2;

import kotlin.jvm.functions.Function1;

class ModuleMapper implements Function1 {
    public static final ModuleMapper INSTANCE = new ModuleMapper();

    public ModuleMapper() {
    }

    @Override
    public Object invoke(Object value) {
        return DescriptorLoader.fromModule((S_2) value);
    }
}

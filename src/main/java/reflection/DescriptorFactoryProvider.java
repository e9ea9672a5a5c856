/*
 * Function0 adapter that passes the stored DescriptorLoader to DescriptorLoader.resolve on each
 * invoke and returns that result, caching nothing itself.
 */
package reflection;

import kotlin.jvm.functions.Function0;

class DescriptorFactoryProvider implements Function0 {
    private final DescriptorLoader factory;

    public DescriptorFactoryProvider(DescriptorLoader factory) {
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        return DescriptorLoader.resolve(this.factory);
    }
}

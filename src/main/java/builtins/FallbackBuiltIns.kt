/*
 * Holds one shared KotlinBuiltIns backed by its own lock-based storage manager. The builtins
 * module is created during construction, and the declaration filter admits all platform-dependent
 * declarations.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

private class FallbackBuiltIns
private constructor() : KotlinBuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {

    init {
        createBuiltInsModule(true)
    }

    override fun getPlatformDependentDeclarationFilter(): PlatformDependentDeclarationFilter = PlatformDependentDeclarationFilter.All.INSTANCE

    companion object {

        /**
         * Created eagerly with the companion; the private constructor leaves this as the only
         * instance.
         */
        val instance: KotlinBuiltIns = FallbackBuiltIns()
    }
}

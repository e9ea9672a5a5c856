package builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns

private class FallbackBuiltIns
private constructor() : KotlinBuiltIns(zc.f_2("FallbackBuiltIns")) {

    init {
        createBuiltInsModule(true)
    }

    override fun N(): Ib.c_2.a_2 = Ib.c_2.a_2.a

    companion object {

        /**
         * This is the only instance, since the constructor is private.
         */
        val instance: KotlinBuiltIns = FallbackBuiltIns()
    }
}

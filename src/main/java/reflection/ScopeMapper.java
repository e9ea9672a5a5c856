/*
 * Function1 that keeps one S_2 module and returns ScopeResolver.resolveScope for that module and
 * each G_2 argument.
 */
package reflection;

import Ac.S_2;

import Hb.G_2;

import kotlin.jvm.functions.Function1;

class ScopeMapper implements Function1 {
    private final S_2 module;

    public ScopeMapper(S_2 module) {
        this.module = module;
    }

    @Override
    public Object invoke(Object value) {
        return ScopeResolver.resolveScope(this.module, (G_2) value);
    }
}

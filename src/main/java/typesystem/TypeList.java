/*
 * Raw ArrayList that narrows contains, indexOf, lastIndexOf and remove(Object) to TypeParameter
 * arguments. Any other argument returns false or -1 without searching the list. Each override
 * routes to a public typed method, and that method calls the ArrayList implementation through
 * super. Because the typed methods call super and not the overrides, control never loops back into
 * them. size follows the same route through countTypes.
 */
package typesystem;

import java.util.ArrayList;

public final class TypeList extends ArrayList implements TypeParameters {
    public TypeList(int n) {
        super(n);
    }

    public boolean containsType(TypeParameter obj) {
        return super.contains(obj);
    }

    @Override
    public final boolean contains(Object obj) {
        // null is not an instance of TypeParameter, so contains(null) returns false even if a null
        // element was added.
        if (!(obj instanceof TypeParameter)) {
            return false;
        }
        return containsType((TypeParameter) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof TypeParameter)) {
            return -1;
        }
        return indexOfType((TypeParameter) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof TypeParameter)) {
            return -1;
        }
        return lastIndexOfType((TypeParameter) obj);
    }

    public int countTypes() {
        return super.size();
    }

    @Override
    public final boolean remove(Object obj) {
        // Only remove(Object) is narrowed; remove(int) still removes by index as ArrayList does.
        if (!(obj instanceof TypeParameter)) {
            return false;
        }
        return removeType((TypeParameter) obj);
    }

    @Override
    public final int size() {
        return countTypes();
    }

    public int indexOfType(TypeParameter obj) {
        return super.indexOf(obj);
    }

    public int lastIndexOfType(TypeParameter obj) {
        return super.lastIndexOf(obj);
    }

    public boolean removeType(TypeParameter obj) {
        return super.remove(obj);
    }
}

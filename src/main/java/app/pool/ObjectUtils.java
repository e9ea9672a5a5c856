/*
 * Null-handling helpers built on explicit checks or on java.util.Objects.
 */
package app.pool;

import java.util.Objects;

public abstract class ObjectUtils {

    public static String toStringOrDefault(Object obj, String str) {
        return obj != null ? obj.toString() : str;
    }

    public static Object requireClassOf(Object obj) {
        // getClass throws NullPointerException when obj is null, so this call serves as a null
        // check; the same reference is returned.
        obj.getClass();
        return obj;
    }

    public static Object requireNonNullWith(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
        return obj;
    }

    public static int hashAll(Object... objArr) {
        // Hashes the varargs array as a whole, so both the order and the values of the arguments
        // affect the result.
        return Objects.hash(objArr);
    }

    public static boolean equalsSafe(Object obj, Object obj2) {
        return Objects.equals(obj, obj2);
    }
}

/*
 * Appends a short identity label: the simple class name, then '{' and the identity hash in hex. A
 * null object appends "null". When the simple name is empty, as it is for anonymous classes, the
 * text after the last dot of the full class name is used, for example "Outer$1".
 */
package app.pool;

public abstract class ObjectDescriber {
    public static void describeObject(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
            return;
        }
        String id = o.getClass().getSimpleName();
        if (id.length() <= 0) {
            id = o.getClass().getName();
            int dot = id.lastIndexOf('.');
            if (dot > 0) {
                id = id.substring(dot + 1);
            }
        }
        sb.append(id);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(o)));
    }
}

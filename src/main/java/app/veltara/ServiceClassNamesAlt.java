/*
 * Holds the same mutable static class-name string, with an identical starting value, in a separate
 * class.
 */
package app.veltara;

public abstract class ServiceClassNamesAlt {
    public static String className = "o9.q";
}

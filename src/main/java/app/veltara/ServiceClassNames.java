/*
 * Holds a public, mutable static class-name string that any caller can read or reassign.
 */
package app.veltara;

public abstract class ServiceClassNames {
    public static String className = "o9.q";
}

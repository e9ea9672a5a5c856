/*
 * Holds a single static, reassignable string tag in an abstract holder class.
 */
package app.dataplan;

public abstract class ClassTags {
    public static String TAG = "h9.e";
}

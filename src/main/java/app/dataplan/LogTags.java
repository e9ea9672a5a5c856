/*
 * Exposes one static, reassignable string tag from an abstract holder class.
 */
package app.dataplan;

public abstract class LogTags {
    public static String TAG = "h9.e";
}

/*
 * Requires a map source to expose its content as a string-to-string map.
 */
package app.analytics2;

import java.util.Map;

import app.interception.MapSource;

import org.jetbrains.annotations.NotNull;

public interface Mappable extends MapSource {
   @NotNull
   Map<String, String> asMap();
}

/*
 * Stores a locale and a flag marking it as an override.
 */
package app.locale;

import java.util.Locale;

public interface LocaleStore {

  boolean isLocaleOverridden();

  void setLocaleOverridden(boolean overridden);

  void setLocale(Locale locale);

  Locale getLocale();
}

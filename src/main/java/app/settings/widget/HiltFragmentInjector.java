/*
 * HiltFragmentBase casts its component to this and injects the UsageFragment once.
 */
package app.settings.widget;

public interface HiltFragmentInjector {
  void inject(UsageFragment target);
}

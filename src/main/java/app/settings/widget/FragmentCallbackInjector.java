/*
 * ListenerFragmentBase casts its component to this and injects the HomeFragment once.
 */
package app.settings.widget;

public interface FragmentCallbackInjector {
  void inject(HomeFragment target);
}

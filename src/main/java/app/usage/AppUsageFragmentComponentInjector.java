package app.usage;

/**
 * Implemented by the fragment component. AppUsageBaseFragment calls it once per AppUsageFragment
 * instance.
 */
public interface AppUsageFragmentComponentInjector {
  void inject(AppUsageFragment target);
}

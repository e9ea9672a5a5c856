/*
 * Exposes one shared Flags instance as an interface constant; its enabled switch starts true and
 * the class offers no way to change it.
 */
package app.view;

public interface ViewFlagsHolder {
    Flags FLAGS = Flags.INSTANCE;

    final class Flags {
        static final Flags INSTANCE = new Flags();
        private static boolean enabled = true;

        private Flags() {
        }

        public final boolean isEnabled() {
            return enabled;
        }
    }
}

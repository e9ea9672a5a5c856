/*
 * Keeps one process-wide SharedInstance in a volatile static field that anyone can read or
 * replace, plus a provider that creates it lazily. The provider uses double-checked locking on
 * itself, and the second read inside the lock stops two threads from both creating one. The static
 * getInstance returns null until something sets the field.
 */
package com.dalvivik.android.datacounter.core;

public final class SharedInstance {
    public static final InstanceProvider provider = new InstanceProvider((byte) 0);
    private static volatile SharedInstance instance;

    public static final SharedInstance getInstance() {
        return instance;
    }

    public static final void setInstance(SharedInstance value) {
        instance = value;
    }

    public static final class InstanceProvider {
        private InstanceProvider() {
        }

        public final SharedInstance getInstance() {
            SharedInstance local = SharedInstance.getInstance();
            if (local == null) {
                synchronized (this) {
                    local = SharedInstance.getInstance();
                    if (local == null) {
                        SharedInstance created = new SharedInstance();
                        SharedInstance.setInstance(created);
                        local = created;
                    }
                }
            }

            return local;
        }

        /**
         * The byte argument is ignored; this constructor exists so the public provider field can
         * be built while the no-argument constructor stays private.
         */
        public InstanceProvider(byte constructorMarker) {
            this();
        }
    }
}

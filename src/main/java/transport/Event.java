package transport;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

/**
 * An event with its payload and string extras.
 */
public abstract class Event {

    /**
     * Creates a builder of an event.
     *
     * @return the builder to create an event.
     */
    public static Builder newBuilder() {
        // Starts with an empty, mutable HashMap so the put* methods work on a fresh builder.
        return new EventImpl.BuilderImpl().setExtras(new HashMap<>());
    }

    public abstract long getSequenceNum();

    public abstract long getEventMillis();

    /**
     * Null when no uptime value was set on the builder.
     */
    public abstract Integer getUptimeMillis();

    public abstract SettingsStore getEncoding();

    public abstract String getTransportName();

    public abstract String getTransportSource();

    public abstract Integer getCode();

    public abstract byte[] getPayload();

    public abstract byte[] getPseudoPayload();

    /**
     * Returns the value by the key in extras, returns empty string if the key doesn't exist.
     */
    public final String getString(String key) {
        String result = getExtras().get(key);
        if (result == null) {
            return "";
        }
        return result;
    }

    /**
     * Returns the value by the key in extras, returns zero value if the key doesn't exist.
     */
    public final int getInt(String key) {
        String result = getExtras().get(key);
        if (result == null) {
            return 0;
        }
        return Integer.valueOf(result);
    }

    /**
     * Returns the value by the key in extras, returns zero value if the key doesn't exist.
     */
    public final long getLong(String key) {
        String result = getExtras().get(key);
        if (result == null) {
            return 0;
        }
        return Long.valueOf(result);
    }

    /**
     * Returns the extras of this event.
     */
    protected abstract Map<String, String> getExtras();

    /**
     * Returns an unmodifiable view of the extras.
     */
    public final Map<String, String> getUnmodifiableExtras() {
        // This is a view, so later changes to the backing map show through it.
        return DesugarCollections.unmodifiableMap(getExtras());
    }

    /**
     * Creates a builder for new {@link Event}.
     */
    public Builder toBuilder() {
        // Copies every field. The extras go into a new HashMap, so puts on the returned builder
        // leave this event's map untouched.
        return new EventImpl.BuilderImpl()
            .setTransportSource(getTransportSource())
            .setCode(getCode())
            .setUptimeMillis(getUptimeMillis())
            .setTransportName(getTransportName())
            .setPayload(getPayload())
            .setPseudoPayload(getPseudoPayload())
            .setEncoding(getEncoding())
            .setEventMillis(getEventMillis())
            .setSequenceNum(getSequenceNum())
            .setExtras(new HashMap<>(getExtras()));
    }

    /**
     * A helper class to build a event.
     */
    public abstract static class Builder {
        public abstract Builder setPayload(byte[] bytes);

        public abstract Builder setPseudoPayload(byte[] bytes);

        public abstract Builder setEncoding(SettingsStore encoding);

        public abstract Builder setTransportName(String clsName);

        public abstract Builder setTransportSource(String transportSource);

        public abstract Builder setCode(Integer code);

        public abstract Builder setEventMillis(long eventMillis);

        public abstract Builder setUptimeMillis(Integer uptimeMillis);

        public abstract Builder setSequenceNum(long sequenceNum);

        /**
         * The builder's extras must be a mutable map, because putInt, putLong and putString write
         * into it.
         */
        protected abstract Builder setExtras(Map<String, String> extras);

        /**
         * Returns the {@linkplain #getExtras() extras}.
         */
        protected abstract Map<String, String> getExtras();

        /**
         * Sets key/int value in the {@linkplain #getExtras() extras}.
         */
        public final Builder putInt(String key, int value) {
            // Numbers are kept as decimal strings, which getInt and getLong parse back.
            getExtras().put(key, String.valueOf(value));
            return this;
        }

        /**
         * Sets key/long value in the {@linkplain #getExtras() extras}.
         */
        public final Builder putLong(String key, long value) {
            getExtras().put(key, String.valueOf(value));
            return this;
        }

        /**
         * Sets key/String value in the {@linkplain #getExtras() extras}.
         */
        public final Builder putString(String key, String value) {
            // A null value is stored as is, and getString then returns "".
            getExtras().put(key, value);
            return this;
        }

        /**Creates an {@link Event} object with the data included in this builder. */
        public abstract Event build();
    }
}

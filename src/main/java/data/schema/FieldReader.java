/*
 * Declares a per-field reader addressed by a kotlinx.serialization SerialDescriptor and an element
 * index. It has one read method for each primitive type, for strings, for enums and for nested
 * objects, plus size and repeat counts and a reset. Sentinel is a singleton exposed through the
 * SENTINEL constant, giving one shared object that can be compared by identity.
 */
package data.schema;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.modules.SerializersModule;

public interface FieldReader {
    Sentinel SENTINEL = Sentinel.INSTANCE;

    int getCachedSize(SerialDescriptor serialDescriptor);

    SerializersModule getDescriptor();

    double readDouble(SerialDescriptor serialDescriptor, int i);

    FieldValue readEnum(SerialDescriptor serialDescriptor, int i);

    boolean readBoolean(SerialDescriptor serialDescriptor, int i);

    Object readObject(SerialDescriptor serialDescriptor, int i, DeserializationStrategy strategy, Object obj);

    char readChar(SerialDescriptor serialDescriptor, int i);

    int getRepeatedCount(SerialDescriptor serialDescriptor);

    byte readByte(SerialDescriptor serialDescriptor, int i);

    Object readLazyObject(SerialDescriptor serialDescriptor, int i, DeserializationStrategy strategy, Object obj);

    String readString(SerialDescriptor serialDescriptor, int i);

    short readShort(SerialDescriptor serialDescriptor, int i);

    void reset(SerialDescriptor serialDescriptor);

    int readInt(SerialDescriptor serialDescriptor, int i);

    float readFloat(SerialDescriptor serialDescriptor, int i);

    long readLong(SerialDescriptor serialDescriptor, int i);

    boolean isLite();

    final class Sentinel {
        static final Sentinel INSTANCE = new Sentinel();

        /**
         * The private constructor keeps INSTANCE as the only Sentinel.
         */
        private Sentinel() {
        }
    }
}

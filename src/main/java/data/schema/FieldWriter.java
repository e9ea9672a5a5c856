/*
 * Declares writes that mirror FieldReader's reads. Each method targets a SerialDescriptor and an
 * element index and writes a primitive, a string, or a nested value through a kotlinx
 * SerializationStrategy. getValueWriter hands out a ValueWriter for one element, hasField checks
 * whether a field is present, and clearMessage clears by descriptor.
 */
package data.schema;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface FieldWriter {
    void clearMessage(SerialDescriptor serialDescriptor);

    ValueWriter getValueWriter(SerialDescriptor serialDescriptor, int i);

    void writeBoolean(SerialDescriptor serialDescriptor, int i, boolean z);

    void writeByte(SerialDescriptor serialDescriptor, int i, byte b);

    void writeChar(SerialDescriptor serialDescriptor, int i, char c);

    void writeDouble(SerialDescriptor serialDescriptor, int i, double d);

    void writeFloat(SerialDescriptor serialDescriptor, int i, float f);

    void writeGroup(SerialDescriptor serialDescriptor, int i, SerializationStrategy strategy, Object obj);

    void writeInt(SerialDescriptor serialDescriptor, int i, int i2);

    void writeLong(SerialDescriptor serialDescriptor, int i, long j);

    void writeMessage(SerialDescriptor serialDescriptor, int i, SerializationStrategy strategy, Object obj);

    void writeShort(SerialDescriptor serialDescriptor, int i, short s);

    void writeString(SerialDescriptor serialDescriptor, int i, String str);

    boolean hasField(SerialDescriptor serialDescriptor, int i);
}

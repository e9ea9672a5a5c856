/*
 * Declares a writer for a single value, which is set through one typed setter or through setObject
 * with a serialization strategy, plus build and clear. getBuilder, getRepeatedWriter and getWriter
 * return FieldWriter and ValueWriter instances, which links this interface back to FieldWriter.
 */
package data.schema;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.modules.SerializersModule;

public interface ValueWriter {
    void build();

    void clear();

    void clearField(SerialDescriptor serialDescriptor, int i);

    FieldWriter getBuilder(SerialDescriptor serialDescriptor);

    SerializersModule getDescriptor();

    FieldWriter getRepeatedWriter(SerialDescriptor serialDescriptor, int i);

    ValueWriter getWriter(SerialDescriptor serialDescriptor);

    void setBoolean(boolean z);

    void setByte(byte b);

    void setChar(char c);

    void setDouble(double d);

    void setFloat(float f);

    void setInt(int i);

    void setLong(long j);

    void setObject(SerializationStrategy strategy, Object obj);

    void setShort(short s);

    void setString(String content);
}

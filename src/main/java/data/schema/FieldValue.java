/*
 * Declares a field value that can be read as each primitive type, as a string name, or as an index
 * within a SerialDescriptor, and that can report whether a value is present.
 */
package data.schema;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface FieldValue {
    boolean asBoolean();

    byte asByte();

    char asChar();

    double asDouble();

    float asFloat();

    int asInt();

    long asLong();

    short asShort();

    Object getDefaultValue(DeserializationStrategy strategy);

    int asIndex(SerialDescriptor serialDescriptor);

    Void getNoneValue();

    String getStringName();

    FieldValue withOwner(SerialDescriptor serialDescriptor);

    FieldReader getReader(SerialDescriptor serialDescriptor);

    boolean hasValue();
}

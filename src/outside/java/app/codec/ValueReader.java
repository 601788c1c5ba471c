/*
 * Declares random-access decoding keyed by a descriptor and an index, covering each primitive
 * type, strings and objects. readMessage and readObject also take a previously held value along
 * with the serializer. readNested opens a sequential ValueCursor, and skipValue and readSize need
 * only the descriptor.
 */
package app.codec;

import app.functions.KSerializer;
import app.runtime.ObjectFactory;

import states.ItemStates;

import buffers.Buffer;

public interface ValueReader {
    char readChar(Buffer desc, int index);

    ObjectFactory getDescriptor();

    void skipValue(ItemStates desc);

    int readInt(ItemStates descriptor, int stringTable);

    int readSize(ItemStates desc);

    Object readMessage(ItemStates desc, int index, KSerializer deserializer, Object previous);

    ValueCursor readNested(Buffer desc, int index);

    short readShort(Buffer desc, int index);

    boolean readBoolean(ItemStates descriptor, int stringTable);

    byte readByte(Buffer desc, int index);

    String readString(ItemStates descriptor, int stringTable);

    Object readObject(ItemStates descriptor, int stringTable, KSerializer tokenSerializer, Object previous);

    float readFloat(Buffer desc, int index);

    long readLong(ItemStates descriptor, int stringTable);

    double readDouble(ItemStates desc, int index);
}

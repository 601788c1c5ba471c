/*
 * Declares indexed encoding, where each write names a descriptor and a field index for its value.
 * writeNested hands back a sequential ValueSink, and writeMessage and writeObjectField encode
 * through a serializer. writeTagged takes two ints with a descriptor, isWritable answers a
 * yes-or-no query on a descriptor, and writeEnd closes the level.
 */
package app.codec;

import app.functions.KSerializer;

import states.ItemStates;

import buffers.Buffer;

public interface ValueWriter {
    void writeFloat(Buffer desc, int index, float value);

    void writeChar(Buffer desc, int index, char value);

    void writeTagged(int first, int second, ItemStates desc);

    void writeDouble(ItemStates desc, int index, double value);

    void writeEnd(ItemStates desc);

    void writeLong(ItemStates desc, int index, long value);

    void writeString(ItemStates desc, int index, String value);

    ValueSink writeNested(Buffer desc, int index);

    void writeByte(Buffer desc, int index, byte value);

    void writeBoolean(ItemStates desc, int index, boolean value);

    boolean isWritable(ItemStates desc);

    void writeShort(Buffer desc, int index, short value);

    void writeMessage(ItemStates desc, int index, KSerializer serializer, Object obj);

    void writeObjectField(ItemStates desc, int index, KSerializer serializer, Object obj);
}

/*
 * Declares sequential encoding: put calls append typed values one at a time, and putField and
 * putObject cover fields and serialized objects. beginNested and beginField switch to an indexed
 * ValueWriter, beginRepeated opens a further ValueSink, and end closes the current level.
 */
package app.codec;

import app.functions.KSerializer;
import app.runtime.ObjectFactory;

import states.ItemStates;

public interface ValueSink {
    void putInt(int value);

    void putLong(long value);

    void putString(String value);

    ValueWriter beginNested(ItemStates descriptor);

    ObjectFactory getDescriptor();

    void end();

    void putDouble(double value);

    void putShort(short value);

    void putByte(byte value);

    void putBoolean(boolean value);

    void putField(ItemStates descriptor, int index);

    void putFloat(float value);

    void putObject(KSerializer tokenSerializer, Object value);

    void putChar(char value);

    ValueSink beginRepeated(ItemStates descriptor);

    ValueWriter beginField(ItemStates descriptor, int index);
}

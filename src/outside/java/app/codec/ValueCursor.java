/*
 * Declares sequential decoding: each next call yields one typed value in order, and hasNext tells
 * whether more remain. A descriptor opens a nested cursor or a message reader, or gives a size.
 */
package app.codec;

import app.functions.KSerializer;

import states.ItemStates;

public interface ValueCursor {
    float nextFloat();

    double nextDouble();

    ValueReader beginMessage(ItemStates descriptor);

    boolean nextBoolean();

    char nextChar();

    ValueCursor nextNested(ItemStates descriptor);

    int nextInt();

    String nextString();

    Object nextObject(KSerializer tokenSerializer);

    long nextLong();

    boolean hasNext();

    int sizeOf(ItemStates descriptor);

    byte nextByte();

    short nextShort();
}

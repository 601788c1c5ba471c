/*
 * Encodes a QueryResult as a one-field structure whose index 0 is the boolean result. Decoding
 * goes back through QueryResult's checking constructor.
 */
package app.query;

import app.codec.ValueCursor;
import app.codec.ValueReader;
import app.codec.ValueSink;
import app.codec.ValueWriter;
import app.descriptors.ItemStates;
import app.functions.KSerializer;
import app.functions.UnknownFieldException;
import app.serializers.BooleanSerializer;
import app.serializers.ElementDescriptors;
import app.serializers.GeneratedSerializer;

public final class QueryResultSerializer implements GeneratedSerializer {
    public static final QueryResultSerializer INSTANCE;
    private static final ElementDescriptors descriptor;

    @Override
    public ItemStates getDescriptor() {
        return descriptor;
    }

    @Override
    public void write(ValueSink encoder, Object value) {
        QueryResult self = (QueryResult) value;
        ElementDescriptors descriptor = QueryResultSerializer.descriptor;
        ValueWriter output = encoder.beginNested(descriptor);
        output.writeBoolean(descriptor, 0, self.result);
        output.writeEnd(descriptor);
    }

    @Override
    public Object read(ValueCursor decoder) {
        ElementDescriptors descriptor = QueryResultSerializer.descriptor;
        ValueReader input = decoder.beginMessage(descriptor);
        boolean readingFields = true;
        int fieldMask = 0;
        // Starts as false so the value is defined even if the field never arrives; the constructor
        // then sees bit 0 clear and reports the field as missing.
        boolean result = false;

        while (readingFields) {
            // Repeats until the reader yields -1; if index 0 appears more than once, the last
            // value wins, and any other index throws UnknownFieldException.
            final int index = input.readSize(descriptor);
            switch (index) {
                case -1:
                    readingFields = false;
                    break;
                case 0:
                    result = input.readBoolean(descriptor, 0);
                    fieldMask |= 0x1;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }

        input.skipValue(descriptor);

        // With result present the mask is 1, which the QueryResult constructor requires.
        return new QueryResult(fieldMask, result);
    }

    @Override
    public KSerializer[] childSerializers() {
        return new KSerializer[]{BooleanSerializer.INSTANCE};
    }

    static {
        // INSTANCE must exist before the descriptor, which is built with it; the count 1 matches
        // the single element result.
        INSTANCE = new QueryResultSerializer();
        final ElementDescriptors elements = new ElementDescriptors("com.welredor.queryengine.queries.QueryResult", INSTANCE, 1);
        elements.addElement("result", false);
        descriptor = elements;
    }
}

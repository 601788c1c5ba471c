/*
 * Serializes a ProjectDefinition as a two-field structure: index 0 holds its queries through
 * QueryDefinitionsSerializer, and index 1 holds its queries metadata as a string-to-string map.
 * The static block builds the single descriptor that write, read and getDescriptor share. write,
 * read and childSerializers must keep the same field order and the same serializers for each
 * index.
 */
package app.query;

import app.codec.ValueCursor;
import app.codec.ValueReader;
import app.codec.ValueSink;
import app.codec.ValueWriter;
import app.descriptors.ItemStates;
import app.functions.KSerializer;
import app.functions.UnknownFieldException;
import app.interpreter.QueryDefinitions;
import app.interpreter.QueryDefinitionsSerializer;
import app.serializers.ElementDescriptors;
import app.serializers.GeneratedSerializer;
import app.serializers.MapSerializer;
import app.serializers.StringSerializer;

import java.util.Map;

public final class ProjectDefinitionSerializer implements GeneratedSerializer {
    public static final ProjectDefinitionSerializer INSTANCE;
    private static final ElementDescriptors descriptor;

    @Override
    public ItemStates getDescriptor() {
        return descriptor;
    }

    @Override
    public void write(ValueSink encoder, Object value) {
        ProjectDefinition self = (ProjectDefinition) value;
        ElementDescriptors descriptor = ProjectDefinitionSerializer.descriptor;
        ValueWriter output = encoder.beginNested(descriptor);
        output.writeMessage(descriptor, 0, QueryDefinitionsSerializer.INSTANCE, self.queries);
        output.writeMessage(descriptor, 1, new MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE, 1), self.queriesMetadata);
        output.writeEnd(descriptor);
    }

    @Override
    public Object read(ValueCursor decoder) {
        ElementDescriptors descriptor = ProjectDefinitionSerializer.descriptor;
        ValueReader input = decoder.beginMessage(descriptor);
        boolean readingFields = true;
        int fieldMask = 0;
        QueryDefinitions queries = null;
        Map queriesMetadata = null;

        while (readingFields) {
            // The loop accepts indexes in any order and may see one more than once; -1 ends it,
            // and any index other than 0 or 1 throws UnknownFieldException.
            final int index = input.readSize(descriptor);
            switch (index) {
                case -1:
                    readingFields = false;
                    break;
                case 0:
                    // The value decoded so far is passed back in, and each field sets its own mask
                    // bit: queries alone gives 1, metadata alone gives 2, and both give 3.
                    queries = (QueryDefinitions) input.readMessage(descriptor, 0, QueryDefinitionsSerializer.INSTANCE, queries);
                    fieldMask |= 0x1;
                    break;
                case 1:
                    queriesMetadata = (Map) input.readMessage(descriptor, 1, new MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE, 1), queriesMetadata);
                    fieldMask |= 0x2;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }

        input.skipValue(descriptor);

        // The mask goes to ProjectDefinition with both values, and a field that never arrived is
        // passed as null.
        return new ProjectDefinition(fieldMask, queries, queriesMetadata);
    }

    @Override
    public KSerializer[] childSerializers() {
        return new KSerializer[]{QueryDefinitionsSerializer.INSTANCE, new MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE, 1)};
    }

    static {
        INSTANCE = new ProjectDefinitionSerializer();
        // INSTANCE is assigned first because the descriptor is built with it; the count 2 matches
        // the two elements added next, whose order fixes indexes 0 and 1.
        final ElementDescriptors elements = new ElementDescriptors("com.welredor.queryengine.queries.ProjectDefinition", INSTANCE, 2);
        elements.addElement("queries", false);
        elements.addElement("queries_metadata", false);
        descriptor = elements;
    }
}

/*
 * Writes and reads QueryDefinitions as an eight-element structure. It holds a map from string to
 * FunctionCall, several string lists, a list of string lists, a map from string to string list,
 * and two elements, 4 and 7, that are written only under a condition and read with a different
 * decoder call. The static block creates INSTANCE and registers the element names in index order.
 * b, c and d must keep the same pairing of index and serializer, and d lists its serializers in
 * that index order.
 */
package app.interpreter;

import Ui.D_2;
import Ui.F_2;
import Ui.K_2;
import Ui.e0_2;
import Ui.q0_2;

import java.util.List;
import java.util.Map;

public final class QueryDefinitionsSerializer implements D_2 {

    public static final QueryDefinitionsSerializer INSTANCE;
    private static final e0_2 descriptor;

    static {
        QueryDefinitionsSerializer queryDefinitionsSerializer = new QueryDefinitionsSerializer();
        INSTANCE = queryDefinitionsSerializer;
        // Elements 4 and 7 are the only ones registered with true. They are also the two that b
        // writes conditionally, that c reads with n instead of h, and that d wraps in s4.e_2.n.
        e0_2 elementDescriptors = new e0_2("com.welredor.queryengine.interpreter.QueryDefinitions", queryDefinitionsSerializer, 8);
        elementDescriptors.j("queries", false);
        elementDescriptors.j("literalsLookup", false);
        elementDescriptors.j("eventsLookup", false);
        elementDescriptors.j("propertiesLookup", false);
        elementDescriptors.j("ahoCorasickLookup", true);
        elementDescriptors.j("eventSegments", false);
        elementDescriptors.j("stateSyncReplays", false);
        elementDescriptors.j("subexpressionsLookup", true);
        descriptor = elementDescriptors;
    }

    @Override
    public final Si.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(Ti.d_2 encoder, Object value) {
        QueryDefinitions definitions = (QueryDefinitions) value;
        e0_2 serialDescriptor = descriptor;
        Ti.b_2 beginCollection = encoder.a(serialDescriptor);
        q0_2 stringSerializer = q0_2.a;
        beginCollection.x(serialDescriptor, 0, new F_2(stringSerializer, FunctionCallSerializer.INSTANCE, 1), definitions.queries);
        // One list-of-string serializer is reused for elements 1, 2 and 6 and as the value
        // serializer of element 5. Element 3 nests it once more to get a list of lists.
        Ui.c_2 listSerializer = new Ui.c_2(stringSerializer, 0);
        beginCollection.x(serialDescriptor, 1, listSerializer, definitions.literalsLookup);
        beginCollection.x(serialDescriptor, 2, listSerializer, definitions.eventsLookup);
        beginCollection.x(serialDescriptor, 3, new Ui.c_2(listSerializer, 0), definitions.propertiesLookup);
        // Element 4 is written through y when s returns true for the descriptor or
        // ahoCorasickLookup is non-null. If s is false and the value is null, the element is left
        // out entirely.
        if (beginCollection.s(serialDescriptor) || definitions.ahoCorasickLookup != null) {
            beginCollection.y(serialDescriptor, 4, new Ui.c_2(new Ui.c_2(new F_2(stringSerializer, K_2.a, 1), 0), 0), definitions.ahoCorasickLookup);
        }
        beginCollection.x(serialDescriptor, 5, new F_2(stringSerializer, listSerializer, 1), definitions.eventSegments);
        beginCollection.x(serialDescriptor, 6, listSerializer, definitions.stateSyncReplays);
        // subexpressionsLookup at index 7 follows the same rule, and its items go through
        // HedSerializer.
        if (beginCollection.s(serialDescriptor) || definitions.subexpressionsLookup != null) {
            beginCollection.y(serialDescriptor, 7, new Ui.c_2(HedSerializer.INSTANCE, 0), definitions.subexpressionsLookup);
        }
        beginCollection.c(serialDescriptor);
    }

    @Override
    public final Object c(Ti.c_2 decoder) {
        e0_2 serialDescriptor = descriptor;
        Ti.a_2 beginStructure = decoder.a(serialDescriptor);
        // seen collects one bit per element read, with the bit value 1 << index: queries 1,
        // literalsLookup 2, eventsLookup 4, propertiesLookup 8, ahoCorasickLookup 16,
        // eventSegments 32, stateSyncReplays 64 and subexpressionsLookup 128. All eight together
        // give 255. Input without elements 4 and 7 gives 1+2+4+8+32+64 = 111.
        int seen = 0;
        Object queries = null;
        Object eventSegments = null;
        Object stateSyncReplays = null;
        Object ahoCorasickLookup = null;
        Object subexpressionsLookup = null;
        Object literalsLookup = null;
        Object eventsLookup = null;
        Object propertiesLookup = null;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = beginStructure.g(serialDescriptor);
            // Each case assigns by index, so the loop does not depend on the order in which g
            // reports elements. A repeated index reruns its case and passes the earlier value as
            // the last argument.
            switch (decodeElementIndex) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    queries = beginStructure.h(serialDescriptor, 0, new F_2(q0_2.a, FunctionCallSerializer.INSTANCE, 1), queries);
                    seen |= 1;
                    break;
                case 1:
                    literalsLookup = beginStructure.h(serialDescriptor, 1, new Ui.c_2(q0_2.a, 0), literalsLookup);
                    seen |= 2;
                    break;
                case 2:
                    eventsLookup = beginStructure.h(serialDescriptor, 2, new Ui.c_2(q0_2.a, 0), eventsLookup);
                    seen |= 4;
                    break;
                case 3:
                    propertiesLookup = beginStructure.h(serialDescriptor, 3, new Ui.c_2(new Ui.c_2(q0_2.a, 0), 0), propertiesLookup);
                    seen |= 8;
                    break;
                case 4:
                    ahoCorasickLookup = beginStructure.n(serialDescriptor, 4, new Ui.c_2(new Ui.c_2(new F_2(q0_2.a, K_2.a, 1), 0), 0), ahoCorasickLookup);
                    seen |= 16;
                    break;
                case 5:
                    eventSegments = beginStructure.h(serialDescriptor, 5, new F_2(q0_2.a, new Ui.c_2(q0_2.a, 0), 1), eventSegments);
                    seen |= 32;
                    break;
                case 6:
                    stateSyncReplays = beginStructure.h(serialDescriptor, 6, new Ui.c_2(q0_2.a, 0), stateSyncReplays);
                    seen |= 64;
                    break;
                case 7:
                    subexpressionsLookup = beginStructure.n(serialDescriptor, 7, new Ui.c_2(HedSerializer.INSTANCE, 0), subexpressionsLookup);
                    seen |= 128;
                    break;
                // An index outside -1 to 7 throws Qi.k carrying that index.
                default:
                    throw new Qi.k(decodeElementIndex);
            }
        }
        beginStructure.c(serialDescriptor);
        // After seen, the arguments follow element indices 0 to 7. Any element that was never read
        // stays null.
        return new QueryDefinitions(seen, (Map) queries, (List) literalsLookup, (List) eventsLookup, (List) propertiesLookup, (List) ahoCorasickLookup, (Map) eventSegments, (List) stateSyncReplays, (List) subexpressionsLookup);
    }

    @Override
    public final Qi.a_2[] d() {
        q0_2 stringSerializer = q0_2.a;
        HedSerializer hedSerializer = HedSerializer.INSTANCE;
        // The entries are in index order, and entries 4 and 7 are wrapped by s4.e_2.n, matching
        // the conditional writes in b.
        return new Qi.a_2[]{new F_2(stringSerializer, FunctionCallSerializer.INSTANCE, 1), new Ui.c_2(stringSerializer, 0), new Ui.c_2(stringSerializer, 0), new Ui.c_2(new Ui.c_2(stringSerializer, 0), 0), s4.e_2.n(new Ui.c_2(new Ui.c_2(new F_2(stringSerializer, K_2.a, 1), 0), 0)), new F_2(stringSerializer, new Ui.c_2(stringSerializer, 0), 1), new Ui.c_2(stringSerializer, 0), s4.e_2.n(new Ui.c_2(hedSerializer, 0))};
    }
}

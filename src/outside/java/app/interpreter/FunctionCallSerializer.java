/*
 * Writes and reads FunctionCall values as a two-element structure: element 0 is the name string
 * and element 1 is the argument list, with each argument handled by HedSerializer. The static
 * block builds INSTANCE and the descriptor before any method runs. Encoding, decoding and d() all
 * pair the same indices with the same element serializers.
 */
package app.interpreter;

import Ui.D_2;
import Ui.e0_2;
import Ui.q0_2;

import java.util.List;

public final class FunctionCallSerializer implements D_2 {

    public static final FunctionCallSerializer INSTANCE;

    private static final e0_2 descriptor;

    static {
        FunctionCallSerializer functionCallSerializer = new FunctionCallSerializer();
        INSTANCE = functionCallSerializer;
        // Registration order fixes the indices: "c" is 0 (the name) and "i" is 1 (the arguments),
        // matching the indices that b and c use.
        e0_2 elementDescriptors = new e0_2("com.welredor.queryengine.interpreter.QJson.FunctionCall", functionCallSerializer, 2);
        elementDescriptors.j("c", false);
        elementDescriptors.j("i", false);
        descriptor = elementDescriptors;
    }

    @Override
    public final Si.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(Ti.d_2 encoder, Object value) {
        FunctionCall functionCall = (FunctionCall) value;
        e0_2 serialDescriptor = descriptor;
        Ti.b_2 beginCollection = encoder.a(serialDescriptor);

        beginCollection.i(serialDescriptor, 0, functionCall.name);
        beginCollection.x(serialDescriptor, 1, new Ui.c_2(HedSerializer.INSTANCE, 0), functionCall.arguments);

        beginCollection.c(serialDescriptor);
    }

    @Override
    public final Object c(Ti.c_2 decoder) {
        e0_2 serialDescriptor = descriptor;
        Ti.a_2 beginStructure = decoder.a(serialDescriptor);
        // Each element that is read sets one bit in seen: the name sets 1 and the arguments set 2.
        // A structure holding both gives 3, and one holding only the name gives 1. FunctionCall
        // receives this mask along with fields that may still be null.
        int seen = 0;
        String name = null;
        Object arguments = null;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = beginStructure.g(serialDescriptor);
            // -1 ends the loop, and any index other than -1, 0 or 1 throws Qi.k carrying that
            // index.
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                name = beginStructure.m(serialDescriptor, 0);
                seen |= 1;
            } else if (decodeElementIndex == 1) {
                arguments = beginStructure.h(serialDescriptor, 1, new Ui.c_2(HedSerializer.INSTANCE, 0), arguments);
                seen |= 2;
            } else {
                throw new Qi.k(decodeElementIndex);
            }
        }
        beginStructure.c(serialDescriptor);
        return new FunctionCall(name, seen, (List) arguments);
    }

    @Override
    public final Qi.a_2[] d() {
        return new Qi.a_2[]{q0_2.a, new Ui.c_2(HedSerializer.INSTANCE, 0)};
    }
}

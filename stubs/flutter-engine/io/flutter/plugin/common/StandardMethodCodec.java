// Stand-in for the Flutter engine's StandardMethodCodec: a call is the list [method, arguments], a
// success envelope [result], an error envelope [code, message, details], all through a message codec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        // Wraps the call in a list, unlike Flutter, which writes the method and the arguments as
        // two bare values in a row.
        return messageCodec.encodeMessage(Arrays.asList(call.method, call.arguments));
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer call) {
        List<?> list = (List<?>) messageCodec.decodeMessage(call);
        if (list == null || list.size() != 2 || !(list.get(0) instanceof String)) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) list.get(0), list.get(1));
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // Envelopes are told apart by list length here, unlike Flutter, which puts a leading 0 or
        // 1 byte before the values.
        return messageCodec.encodeMessage(Collections.singletonList(result));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return messageCodec.encodeMessage(Arrays.asList(code, message, details));
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        List<?> list = (List<?>) messageCodec.decodeMessage(envelope);
        if (list != null && list.size() == 1) {
            return list.get(0);
        }
        if (list != null && list.size() == 3 && list.get(0) instanceof String) {
            throw new FlutterException((String) list.get(0), (String) list.get(1), list.get(2));
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }

    /** An error envelope, decoded. */
    public static final class FlutterException extends RuntimeException {
        public final String code;
        public final Object details;

        FlutterException(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }
}

/*
 * Declares conversion between objects and JSON strings or streams, looked up either by class or by
 * reflective Type, plus a dedicated serialization for captured network calls.
 */
package app.json;

import io.embrace.android.embracesdk.internal.payload.NetworkCapturedCall;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public interface JsonSerializer {
    Object fromJson(String str, Class cls);

    Object readFrom(InputStream inputStream);

    Object readFromType(InputStream inputStream, Type type);

    String serializeCall(NetworkCapturedCall networkCapturedCall);

    /**
     * Takes the class before the object, unlike toJsonWithType, which takes the object first.
     */
    String toJson(Class cls, Object obj);

    String toJsonWithType(Object obj, Type type);

    void writeTo(Object obj, Type type, OutputStream outputStream);
}

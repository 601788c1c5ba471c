// Stand-in for the Embrace logging SDK's record of a captured network call; the bundled serializer
// interface only names it as a parameter type.
package io.embrace.android.embracesdk.internal.payload;

public final class NetworkCapturedCall {
}

/*
 * Builds a human-readable HTTP error message on demand when invoked as a Function0, picking the
 * wording by kind. Kind 0 tells the user to check the workspace id and API key, kind 1 reports a
 * server error, and any other value reports an unknown error.
 */
package app.state;

import kotlin.jvm.functions.Function0;

public final class ErrorMessageSupplier implements Function0 {

    // 0: client error, 1: server error, otherwise unknown error
    public final int kind;
    public final String endpoint;
    public final int errorCode;

    public ErrorMessageSupplier(String endpoint, int errorCode, int kind) {
        this.kind = kind;
        this.endpoint = endpoint;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        // For example, endpoint "sync" with errorCode 503 and kind 1 gives "Error sync - server
        // error (Http error: 503)".
        switch (kind) {
            case 0:
                return "Error " + endpoint + " - please check that your workspace id & API key is correct, or contact " +
                        "customer support (Http error: " + errorCode + ")";
            case 1:
                return "Error " + endpoint + " - server error (Http error: " + errorCode + ")";
            default:
                return "Error " + endpoint + " - unknown server error (Http error: " + errorCode + ")";
        }
    }
}

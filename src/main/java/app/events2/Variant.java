/*
 * Passes a message and a numeric code straight to ExhaustiveWhenException.
 */
package app.events2;

import errors.ExhaustiveWhenException;

public final class Variant extends ExhaustiveWhenException {
    public Variant(String message, int code) {
        super(message, code);
    }
}

/*
 * Paywall error with a code, a message and an extra value.
 */
package app.paywall;

public final class PaywallException extends Throwable {

    public final String code;
    public final String message;
    public final Object extra;

    public PaywallException(String str, String str2, String str3) {
        this.code = str;
        this.message = str2;
        this.extra = str3;
    }

    @Override
    public final String getMessage() {
        // Returns this field because the implicit no-argument super constructor leaves Throwable's
        // own detail message unset.
        return this.message;
    }
}

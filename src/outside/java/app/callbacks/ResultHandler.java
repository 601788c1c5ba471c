/*
 * Turns the outcome of an asynchronous call into exactly one deliverResult call on a
 * ContactSubscriptionHandler. A case index fixed at construction picks two things: which exception
 * type (DataException, PaywallException or PairException) has its code and message unpacked on
 * failure, and which type the success value is cast to. invoke reads the payload from the o_2 it
 * receives and asks o_2.a whether it holds a Throwable. On failure it sends a three-element array
 * through p_2.M; on success it sends a one-element list from SdkUtils.singletonListOf. Instances
 * keep no mutable state, so one can serve any number of results.
 */
package app.callbacks;

import android.util.Log;

import java.util.List;

import app.util2.SdkUtils;
import app.subscriptions.ContactSubscriptionHandler;
import app.paywall.AppleValidationResponse;
import app.paywall.Entitlement;
import app.paywall.PaywallException;
import app.paywall.GoogleValidationResponse;
import app.dispatch.CastUtils;
import app.pairing.PairException;
import kh.k;
import Vg.o_2;
import Vg.B_2;
import Vg.n_2;
import Wg.p_2;

/* Passes the outcome of an asynchronous call to the sink: either the wrapped value or an error list of three entries. */
public final class ResultHandler implements k {
    /**
     * Selects the switch branch in invoke and so fixes the expected success type and the exception
     * type to unpack. 0 to 18 have their own cases; any other value, negatives included, falls to
     * default, which acts like cases 10 to 17.
     */
    public final int caseIndex;
    /**
     * Receives every outcome. It is final and only assigned in the constructor, so all results
     * from this handler reach the same sink; a null sink surfaces only as a NullPointerException
     * when invoke first delivers.
     */
    public final ContactSubscriptionHandler sink;

    /**
     * The arguments come in the order sink then index, while the fields are set index first; the
     * assignment order has no effect because neither depends on the other.
     */
    public ResultHandler(ContactSubscriptionHandler contactSubscriptionHandler, int i) {
        this.caseIndex = i;
        this.sink = contactSubscriptionHandler;
    }

    /**
     * Called with one completed result and always returns B_2.a unless a cast throws first. In
     * every branch the failure check comes before any cast of the payload, so an error payload is
     * never cast to the success type.
     */
    @Override
    public final Object invoke(Object obj) {
        // The argument must be an o_2, or this cast throws ClassCastException before anything is
        // delivered.
        o_2 result = (o_2) obj;
        // The same field J feeds both the failure test and the success payload, so it is read once
        // here and shared by every branch.
        Object value = result.J;
        switch (this.caseIndex) {
            case 0:
                ContactSubscriptionHandler contactSubscriptionHandler = this.sink;
                // A non-null Throwable from o_2.a marks a failed call and sends control to the
                // error branch; null means the value is a success payload.
                Throwable error = o_2.a(value);
                if (error != null) {
                    // A DataException is sent as its own code, message and originalException. Any
                    // other Throwable is sent as three strings: the simple class name, toString,
                    // and the concatAll result of "Cause: ", the cause, ", Stacktrace: " and the
                    // Android stack trace text. For new IllegalStateException("boom") that gives
                    // "IllegalStateException", "java.lang.IllegalStateException: boom" and a third
                    // string built from a null cause and the trace.
                    contactSubscriptionHandler.deliverResult(error instanceof DataException ? p_2.M(new Object[]{((DataException) error).code, ((DataException) error).message, ((DataException) error).originalException}) : p_2.M(new String[]{error.getClass().getSimpleName(), error.toString(), CastUtils.concatAll("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))}));
                } else {
                    // An n_2 instance is delivered as null, and any other payload must be a
                    // Boolean or null or the cast throws ClassCastException; a true result reaches
                    // the sink as a one-element list holding true.
                    contactSubscriptionHandler.deliverResult(SdkUtils.singletonListOf((Boolean) (!(value instanceof n_2) ? value : null)));
                }
                // Every branch returns the same B_2.a, so callers cannot tell success from failure
                // by the return value; only the sink sees the outcome.
                return B_2.a;
            // Same DataException unpacking as case 0, but a successful payload must be a String.
            case 1:
                ContactSubscriptionHandler contactSubscriptionHandler2 = this.sink;
                Throwable error2 = o_2.a(value);
                if (error2 != null) {
                    contactSubscriptionHandler2.deliverResult(error2 instanceof DataException ? p_2.M(new Object[]{((DataException) error2).code, ((DataException) error2).message, ((DataException) error2).originalException}) : p_2.M(new String[]{error2.getClass().getSimpleName(), error2.toString(), CastUtils.concatAll("Cause: ", error2.getCause(), ", Stacktrace: ", Log.getStackTraceString(error2))}));
                } else {
                    contactSubscriptionHandler2.deliverResult(SdkUtils.singletonListOf((String) (!(value instanceof n_2) ? value : null)));
                }
                return B_2.a;
            // From here through case 8 the error branch unpacks PaywallException instead of
            // DataException; a DataException reaching these cases takes the generic three-string
            // path.
            case 2:
                ContactSubscriptionHandler contactSubscriptionHandler3 = this.sink;
                Throwable error3 = o_2.a(value);
                if (error3 != null) {
                    contactSubscriptionHandler3.deliverResult(error3 instanceof PaywallException ? p_2.M(new Object[]{((PaywallException) error3).code, ((PaywallException) error3).message, ((PaywallException) error3).originalException}) : p_2.M(new String[]{error3.getClass().getSimpleName(), error3.toString(), CastUtils.concatAll("Cause: ", error3.getCause(), ", Stacktrace: ", Log.getStackTraceString(error3))}));
                } else {
                    // Same n_2-to-null rule as the other typed cases; a String payload is
                    // delivered unchanged inside a one-element list.
                    contactSubscriptionHandler3.deliverResult(SdkUtils.singletonListOf((String) (!(value instanceof n_2) ? value : null)));
                }
                return B_2.a;
            // The payload is cast to a raw List and then wrapped again, so the sink receives a
            // one-element list whose single entry is the whole result list, or null.
            case 3:
                ContactSubscriptionHandler contactSubscriptionHandler4 = this.sink;
                Throwable error4 = o_2.a(value);
                if (error4 != null) {
                    contactSubscriptionHandler4.deliverResult(error4 instanceof PaywallException ? p_2.M(new Object[]{((PaywallException) error4).code, ((PaywallException) error4).message, ((PaywallException) error4).originalException}) : p_2.M(new String[]{error4.getClass().getSimpleName(), error4.toString(), CastUtils.concatAll("Cause: ", error4.getCause(), ", Stacktrace: ", Log.getStackTraceString(error4))}));
                } else {
                    // The cast is unchecked for element types, so a List of any contents passes
                    // here without error.
                    contactSubscriptionHandler4.deliverResult(SdkUtils.singletonListOf((List) (!(value instanceof n_2) ? value : null)));
                }
                return B_2.a;
            // A successful payload must be a GoogleValidationResponse, an n_2 instance or null.
            case 4:
                ContactSubscriptionHandler contactSubscriptionHandler5 = this.sink;
                Throwable error5 = o_2.a(value);
                if (error5 != null) {
                    contactSubscriptionHandler5.deliverResult(error5 instanceof PaywallException ? p_2.M(new Object[]{((PaywallException) error5).code, ((PaywallException) error5).message, ((PaywallException) error5).originalException}) : p_2.M(new String[]{error5.getClass().getSimpleName(), error5.toString(), CastUtils.concatAll("Cause: ", error5.getCause(), ", Stacktrace: ", Log.getStackTraceString(error5))}));
                } else {
                    contactSubscriptionHandler5.deliverResult(SdkUtils.singletonListOf((GoogleValidationResponse) (!(value instanceof n_2) ? value : null)));
                }
                return B_2.a;
            // A successful payload must be an Entitlement, an n_2 instance or null.
            case 5:
                ContactSubscriptionHandler contactSubscriptionHandler6 = this.sink;
                Throwable error6 = o_2.a(value);
                if (error6 != null) {
                    contactSubscriptionHandler6.deliverResult(error6 instanceof PaywallException ? p_2.M(new Object[]{((PaywallException) error6).code, ((PaywallException) error6).message, ((PaywallException) error6).originalException}) : p_2.M(new String[]{error6.getClass().getSimpleName(), error6.toString(), CastUtils.concatAll("Cause: ", error6.getCause(), ", Stacktrace: ", Log.getStackTraceString(error6))}));
                } else {
                    contactSubscriptionHandler6.deliverResult(SdkUtils.singletonListOf((Entitlement) (!(value instanceof n_2) ? value : null)));
                }
                return B_2.a;
            // A successful payload must be an AppleValidationResponse, an n_2 instance or null.
            case 6:
                ContactSubscriptionHandler contactSubscriptionHandler7 = this.sink;
                Throwable error7 = o_2.a(value);
                if (error7 != null) {
                    contactSubscriptionHandler7.deliverResult(error7 instanceof PaywallException ? p_2.M(new Object[]{((PaywallException) error7).code, ((PaywallException) error7).message, ((PaywallException) error7).originalException}) : p_2.M(new String[]{error7.getClass().getSimpleName(), error7.toString(), CastUtils.concatAll("Cause: ", error7.getCause(), ", Stacktrace: ", Log.getStackTraceString(error7))}));
                } else {
                    contactSubscriptionHandler7.deliverResult(SdkUtils.singletonListOf((AppleValidationResponse) (!(value instanceof n_2) ? value : null)));
                }
                return B_2.a;
            // Cases 7 and 8 have identical branches: PaywallException unpacking and a Boolean
            // payload.
            case 7:
                ContactSubscriptionHandler contactSubscriptionHandler8 = this.sink;
                Throwable error8 = o_2.a(value);
                if (error8 != null) {
                    contactSubscriptionHandler8.deliverResult(error8 instanceof PaywallException ? p_2.M(new Object[]{((PaywallException) error8).code, ((PaywallException) error8).message, ((PaywallException) error8).originalException}) : p_2.M(new String[]{error8.getClass().getSimpleName(), error8.toString(), CastUtils.concatAll("Cause: ", error8.getCause(), ", Stacktrace: ", Log.getStackTraceString(error8))}));
                } else {
                    contactSubscriptionHandler8.deliverResult(SdkUtils.singletonListOf((Boolean) (!(value instanceof n_2) ? value : null)));
                }
                return B_2.a;
            // Identical to case 7; both indices produce the same behaviour.
            case 8:
                ContactSubscriptionHandler contactSubscriptionHandler9 = this.sink;
                Throwable error9 = o_2.a(value);
                if (error9 != null) {
                    contactSubscriptionHandler9.deliverResult(error9 instanceof PaywallException ? p_2.M(new Object[]{((PaywallException) error9).code, ((PaywallException) error9).message, ((PaywallException) error9).originalException}) : p_2.M(new String[]{error9.getClass().getSimpleName(), error9.toString(), CastUtils.concatAll("Cause: ", error9.getCause(), ", Stacktrace: ", Log.getStackTraceString(error9))}));
                } else {
                    contactSubscriptionHandler9.deliverResult(SdkUtils.singletonListOf((Boolean) (!(value instanceof n_2) ? value : null)));
                }
                return B_2.a;
            // From here on the error branch unpacks PairException, and a successful payload must
            // be a Long.
            case 9:
                ContactSubscriptionHandler contactSubscriptionHandler10 = this.sink;
                Throwable error10 = o_2.a(value);
                if (error10 != null) {
                    // A PairException fills only code and message; the third slot is null, where
                    // the DataException and PaywallException cases pass the exception's
                    // originalException field.
                    contactSubscriptionHandler10.deliverResult(error10 instanceof PairException ? p_2.M(new Object[]{((PairException) error10).code, ((PairException) error10).message, null}) : p_2.M(new String[]{error10.getClass().getSimpleName(), error10.toString(), CastUtils.concatAll("Cause: ", error10.getCause(), ", Stacktrace: ", Log.getStackTraceString(error10))}));
                } else {
                    contactSubscriptionHandler10.deliverResult(SdkUtils.singletonListOf((Long) (!(value instanceof n_2) ? value : null)));
                }
                return B_2.a;
            // Cases 10 through 17 ignore the success payload and never cast it, so any value,
            // including an n_2 instance, is accepted and the sink always gets a one-element list
            // holding null.
            case 10:
                ContactSubscriptionHandler contactSubscriptionHandler11 = this.sink;
                Throwable error11 = o_2.a(value);
                if (error11 != null) {
                    contactSubscriptionHandler11.deliverResult(error11 instanceof PairException ? p_2.M(new Object[]{((PairException) error11).code, ((PairException) error11).message, null}) : p_2.M(new String[]{error11.getClass().getSimpleName(), error11.toString(), CastUtils.concatAll("Cause: ", error11.getCause(), ", Stacktrace: ", Log.getStackTraceString(error11))}));
                } else {
                    // The list holds null even when the call produced a value, so the sink can
                    // only learn that the call completed.
                    contactSubscriptionHandler11.deliverResult(SdkUtils.singletonListOf(null));
                }
                return B_2.a;
            case 11:
                ContactSubscriptionHandler contactSubscriptionHandler12 = this.sink;
                Throwable error12 = o_2.a(value);
                if (error12 != null) {
                    contactSubscriptionHandler12.deliverResult(error12 instanceof PairException ? p_2.M(new Object[]{((PairException) error12).code, ((PairException) error12).message, null}) : p_2.M(new String[]{error12.getClass().getSimpleName(), error12.toString(), CastUtils.concatAll("Cause: ", error12.getCause(), ", Stacktrace: ", Log.getStackTraceString(error12))}));
                } else {
                    contactSubscriptionHandler12.deliverResult(SdkUtils.singletonListOf(null));
                }
                return B_2.a;
            // Same as case 10; only the index differs.
            case 12:
                ContactSubscriptionHandler contactSubscriptionHandler13 = this.sink;
                Throwable error13 = o_2.a(value);
                if (error13 != null) {
                    contactSubscriptionHandler13.deliverResult(error13 instanceof PairException ? p_2.M(new Object[]{((PairException) error13).code, ((PairException) error13).message, null}) : p_2.M(new String[]{error13.getClass().getSimpleName(), error13.toString(), CastUtils.concatAll("Cause: ", error13.getCause(), ", Stacktrace: ", Log.getStackTraceString(error13))}));
                } else {
                    contactSubscriptionHandler13.deliverResult(SdkUtils.singletonListOf(null));
                }
                return B_2.a;
            case 13:
                ContactSubscriptionHandler contactSubscriptionHandler14 = this.sink;
                Throwable error14 = o_2.a(value);
                if (error14 != null) {
                    contactSubscriptionHandler14.deliverResult(error14 instanceof PairException ? p_2.M(new Object[]{((PairException) error14).code, ((PairException) error14).message, null}) : p_2.M(new String[]{error14.getClass().getSimpleName(), error14.toString(), CastUtils.concatAll("Cause: ", error14.getCause(), ", Stacktrace: ", Log.getStackTraceString(error14))}));
                } else {
                    contactSubscriptionHandler14.deliverResult(SdkUtils.singletonListOf(null));
                }
                return B_2.a;
            // Same as case 10; both branches are identical.
            case 14:
                ContactSubscriptionHandler contactSubscriptionHandler15 = this.sink;
                Throwable error15 = o_2.a(value);
                if (error15 != null) {
                    contactSubscriptionHandler15.deliverResult(error15 instanceof PairException ? p_2.M(new Object[]{((PairException) error15).code, ((PairException) error15).message, null}) : p_2.M(new String[]{error15.getClass().getSimpleName(), error15.toString(), CastUtils.concatAll("Cause: ", error15.getCause(), ", Stacktrace: ", Log.getStackTraceString(error15))}));
                } else {
                    contactSubscriptionHandler15.deliverResult(SdkUtils.singletonListOf(null));
                }
                return B_2.a;
            case 15:
                ContactSubscriptionHandler contactSubscriptionHandler16 = this.sink;
                Throwable error16 = o_2.a(value);
                if (error16 != null) {
                    contactSubscriptionHandler16.deliverResult(error16 instanceof PairException ? p_2.M(new Object[]{((PairException) error16).code, ((PairException) error16).message, null}) : p_2.M(new String[]{error16.getClass().getSimpleName(), error16.toString(), CastUtils.concatAll("Cause: ", error16.getCause(), ", Stacktrace: ", Log.getStackTraceString(error16))}));
                } else {
                    contactSubscriptionHandler16.deliverResult(SdkUtils.singletonListOf(null));
                }
                return B_2.a;
            // Same as case 10; a successful value is still discarded.
            case 16:
                ContactSubscriptionHandler contactSubscriptionHandler17 = this.sink;
                Throwable error17 = o_2.a(value);
                if (error17 != null) {
                    contactSubscriptionHandler17.deliverResult(error17 instanceof PairException ? p_2.M(new Object[]{((PairException) error17).code, ((PairException) error17).message, null}) : p_2.M(new String[]{error17.getClass().getSimpleName(), error17.toString(), CastUtils.concatAll("Cause: ", error17.getCause(), ", Stacktrace: ", Log.getStackTraceString(error17))}));
                } else {
                    contactSubscriptionHandler17.deliverResult(SdkUtils.singletonListOf(null));
                }
                return B_2.a;
            case 17:
                ContactSubscriptionHandler contactSubscriptionHandler18 = this.sink;
                Throwable error18 = o_2.a(value);
                if (error18 != null) {
                    contactSubscriptionHandler18.deliverResult(error18 instanceof PairException ? p_2.M(new Object[]{((PairException) error18).code, ((PairException) error18).message, null}) : p_2.M(new String[]{error18.getClass().getSimpleName(), error18.toString(), CastUtils.concatAll("Cause: ", error18.getCause(), ", Stacktrace: ", Log.getStackTraceString(error18))}));
                } else {
                    contactSubscriptionHandler18.deliverResult(SdkUtils.singletonListOf(null));
                }
                return B_2.a;
            // PairException unpacking as in case 9, but a successful payload must be a String
            // rather than a Long.
            case 18:
                ContactSubscriptionHandler contactSubscriptionHandler19 = this.sink;
                Throwable error19 = o_2.a(value);
                if (error19 != null) {
                    contactSubscriptionHandler19.deliverResult(error19 instanceof PairException ? p_2.M(new Object[]{((PairException) error19).code, ((PairException) error19).message, null}) : p_2.M(new String[]{error19.getClass().getSimpleName(), error19.toString(), CastUtils.concatAll("Cause: ", error19.getCause(), ", Stacktrace: ", Log.getStackTraceString(error19))}));
                } else {
                    // An n_2 instance is delivered as null; any payload other than a String or
                    // null throws ClassCastException here.
                    contactSubscriptionHandler19.deliverResult(SdkUtils.singletonListOf((String) (!(value instanceof n_2) ? value : null)));
                }
                return B_2.a;
            // Reached for every index outside 0 to 18; it behaves like cases 10 to 17, including
            // PairException unpacking with a null third slot.
            default:
                ContactSubscriptionHandler contactSubscriptionHandler20 = this.sink;
                Throwable error20 = o_2.a(value);
                if (error20 != null) {
                    contactSubscriptionHandler20.deliverResult(error20 instanceof PairException ? p_2.M(new Object[]{((PairException) error20).code, ((PairException) error20).message, null}) : p_2.M(new String[]{error20.getClass().getSimpleName(), error20.toString(), CastUtils.concatAll("Cause: ", error20.getCause(), ", Stacktrace: ", Log.getStackTraceString(error20))}));
                } else {
                    // Like cases 10 to 17, success delivers a list holding null whatever the
                    // payload was.
                    contactSubscriptionHandler20.deliverResult(SdkUtils.singletonListOf(null));
                }
                return B_2.a;
        }
    }
}

/*
 * Implements PlatformInfo by handing each setting to a holder built in the constructor: nine
 * MessageStore holders back the plain getters through getLazyValue, and three ExpressionCompiler
 * holders back the continuation accessors through compile. Every factory behind a holder receives
 * this instance, and each getter only casts or unboxes what its holder returns.
 */
package app.config;

import deferred.ExpressionCompiler;
import app.inbox.MessageStore;
import continuations.Continuation2;
import coroutines.ContinuationBase;

import java.util.Locale;
import java.util.Set;

public final class PlatformInfoImpl implements PlatformInfo {
    public final ExperienceLoadCallback owner;
    public final ExpressionCompiler localeLazy;
    public final ExpressionCompiler flagsLazy;
    public final ExpressionCompiler tokenLazy;
    public final MessageStore debugLazy;
    public final MessageStore setLazy;
    public final MessageStore tokenStringLazy;
    public final MessageStore timeoutLazy;
    public final MessageStore platformLazy;
    public final MessageStore enabledLazy;
    public final MessageStore readyLazy;
    public final MessageStore maxAgeLazy;
    public final MessageStore localeValueLazy;

    public PlatformInfoImpl(ExperienceLoadCallback owner) {
        this.owner = owner;
        // The three JanusWebViewClient factories differ only in their last argument, 1, 2 and 0,
        // and the field each lands in decides which accessor uses it, so swapping arguments swaps
        // results among getSecondValue, getFirstValue and getThirdValue.
        localeLazy = new ExpressionCompiler(new JanusWebViewClient(this, null, 1));
        flagsLazy = new ExpressionCompiler(new JanusWebViewClient(this, null, 2));
        tokenLazy = new ExpressionCompiler(new JanusWebViewClient(this, null, 0));
        // Each of the nine HedSerializer factories gets a distinct argument from 0 to 8, and the
        // pairing of argument and field is the only link between a getter and its value.
        debugLazy = new MessageStore(new HedSerializer(this, 6));
        setLazy = new MessageStore(new HedSerializer(this, 4));
        tokenStringLazy = new MessageStore(new HedSerializer(this, 2));
        timeoutLazy = new MessageStore(new HedSerializer(this, 1));
        platformLazy = new MessageStore(new HedSerializer(this, 8));
        enabledLazy = new MessageStore(new HedSerializer(this, 3));
        readyLazy = new MessageStore(new HedSerializer(this, 0));
        maxAgeLazy = new MessageStore(new HedSerializer(this, 5));
        localeValueLazy = new MessageStore(new HedSerializer(this, 7));
    }

    @Override
    public final boolean isDebug() {
        // Unboxing means that a null value here throws NullPointerException, and a value that is
        // not a Boolean throws ClassCastException.
        return (Boolean) debugLazy.getLazyValue();
    }

    @Override
    public final long getTimeoutMillis() {
        // Accepts any Number and narrows it with longValue, so an Integer or a Double from the
        // holder also works; a Double is truncated.
        return ((Number) timeoutLazy.getLazyValue()).longValue();
    }

    @Override
    public final Object getFirstValue(ContinuationBase continuation) {
        return flagsLazy.compile(continuation);
    }

    @Override
    public final Object getSecondValue(Continuation2 continuation) {
        // The cast throws ClassCastException if the caller passes a Continuation2 that is not a
        // ContinuationBase.
        return localeLazy.compile((ContinuationBase) continuation);
    }

    @Override
    public final long getMaxAge() {
        return ((Number) maxAgeLazy.getLazyValue()).longValue();
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) enabledLazy.getLazyValue();
    }

    @Override
    public final String getToken() {
        return (String) tokenStringLazy.getLazyValue();
    }

    @Override
    public final String getPlatform() {
        return (String) platformLazy.getLazyValue();
    }

    @Override
    public final Set getFlags() {
        return (Set) setLazy.getLazyValue();
    }

    @Override
    public final boolean isReady() {
        return (Boolean) readyLazy.getLazyValue();
    }

    @Override
    public final Object getThirdValue(ContinuationBase continuation) {
        return tokenLazy.compile(continuation);
    }

    @Override
    public final Locale getLocale() {
        return (Locale) localeValueLazy.getLazyValue();
    }
}

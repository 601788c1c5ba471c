package app.config;

import java.util.Locale;
import java.util.Set;

import continuations.Continuation2;
import coroutines.ContinuationBase;

/**
 * Methods taking a continuation may suspend and return a suspension marker instead of the value.
 */
public interface PlatformInfo {
    boolean isDebug();

    long getTimeoutMillis();

    Object getFirstValue(ContinuationBase continuation);

    Object getSecondValue(Continuation2 continuation);

    long getMaxAge();

    boolean isEnabled();

    String getToken();

    String getPlatform();

    Set getFlags();

    boolean isReady();

    Object getThirdValue(ContinuationBase continuation);

    Locale getLocale();
}

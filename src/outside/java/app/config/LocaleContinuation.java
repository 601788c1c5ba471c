/*
 * Saved state for a suspended ResolverSource.resolve call: two strings, a KnownNonSubscriberTypes
 * value, the latest result and the resume label.
 */
package app.config;

import coroutines.ContinuationBase;
import resolver.ResolverSource;

public final class LocaleContinuation extends ContinuationBase {
    public final ResolverSource resolver;
    public KnownNonSubscriberTypes types;
    public String first;
    public String second;
    public Object result;
    public int label;

    public LocaleContinuation(ResolverSource resolver, ContinuationBase continuation) {
        super(continuation);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // Resumes through the static resolve, passing the resolver and this object, with the three
        // other arguments null.
        return ResolverSource.resolve(resolver, null, null, null, this);
    }
}

/*
 * Immutable serializable holder of one boolean, whose equality, hash and text all come from that
 * boolean. Companion hands out QueryResultSerializer.
 */
package app.query;

import app.dispatch.CastUtils;
import app.functions.Serializable2;
import app.serializers.SerializerChecks;

@Serializable2
public final class QueryResult {
    public static final QueryResultCompanion Companion = new QueryResultCompanion();
    public final boolean result;

    /**
     * Used by QueryResultSerializer.read: bit 0 of seenFields marks that result was decoded, and
     * when it is clear (for example, seenFields 0) SerializerChecks reports the missing field.
     */
    public QueryResult(final int seenFields, final boolean result) {
        if (1 != (seenFields & 1)) {
            SerializerChecks.throwMissingFields(seenFields, 1, QueryResultSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.result = result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof QueryResult)) {
            return false;
        }

        final QueryResult that = (QueryResult) obj;

        return this.result == that.result;
    }

    @Override
    public int hashCode() {
        final boolean arg = this.result;
        return arg ? 1 : 0;
    }

    @Override
    public String toString() {
        return CastUtils.appendClosing(new StringBuilder("QueryResult(result="), this.result, ')');
    }

    /**
     * Direct constructor for code that builds a result itself, with no field check.
     */
    public QueryResult(final boolean result) {
        super();
        this.result = result;
    }
}

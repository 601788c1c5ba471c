/*
 * Placeholder query function: apply and applyAll ignore their arguments and return null, and
 * getName returns an empty string.
 */
package app.query;

import app.input.QueryFunction;

import java.util.List;

public final class NullFunction implements QueryFunction {
    @Override
    public Object apply(List args) {
        return null;
    }

    @Override
    public Object applyAll(List args) {
        return null;
    }

    @Override
    public String getName() {
        return "";
    }
}

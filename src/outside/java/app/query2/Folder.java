/*
 * Contract for combining two holders through a function and for expanding value lists under a
 * bound.
 */
package app.query2;

import java.util.List;

public interface Folder {
    public abstract Object combine(Holder values, Holder results, CombineFunction f);

    public abstract List expand(Bound result, List values, List combiner);
}

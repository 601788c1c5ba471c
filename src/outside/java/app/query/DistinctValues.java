/*
 * Derives a set from a map by filtering and then mapping its entries, recomputed on every call to
 * entries().
 */
package app.query;

import app.collections.EmptySets;
import app.collections.IterableUtils;
import app.lambdas.Mapper;
import app.sequences.FilteredSequence;
import app.sequences.LazySequence;
import app.sequences.MappedSequence;
import app.sequences.SequenceOps;
import app.sets.SetUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class DistinctValues extends QueryStates {
    /**
     * Held as passed and not copied, so later changes to the map show up in the next entries()
     * result.
     */
    public final Map entries;

    @Override
    public Set entries() {
        LazySequence sequence = IterableUtils.asSequence((Iterable) this.entries.entrySet());
        StateMapFunction filter = StateMapFunction.FILTER;
        MappedSequence mapped = SequenceOps.map(new FilteredSequence(sequence, true, filter),
            StateMapFunction.MAPPER);
        Mapper transform = mapped.transform;
        // Walks the mapped sequence's source and applies its transform directly, invoking it once
        // per kept entry.
        Iterator iterator = mapped.source.iterator();
        // No results give the shared empty set and one gives a singleton; only two or more
        // allocate a LinkedHashSet, which keeps first-seen order and drops repeats.
        if (!iterator.hasNext()) {
            return EmptySets.INSTANCE;
        }
        Object first = transform.invoke(iterator.next());
        if (!iterator.hasNext()) {
            return SetUtils.singleton(first);
        }
        LinkedHashSet set = new LinkedHashSet<>();
        set.add(first);
        while (iterator.hasNext()) {
            set.add(transform.invoke(iterator.next()));
        }
        return set;
    }

    public DistinctValues(Map entries) {
        super();
        this.entries = entries;
    }
}

/*
 * Holds four named delegated state values for segments, reactions, cohorts and activations. Each
 * is backed by its own JsonBoolean, built from the same AppComponent with a distinct integer from
 * 17 to 20. The plain activations, cohorts, reactions and segments fields are not assigned here
 * and stay null until other code sets them.
 */
package app.async;

import java.util.List;
import java.util.Map;

import app.state.DelegatedStateValue;

public final class CurrentState {
    public final DelegatedStateValue currentActivations;
    public final DelegatedStateValue currentCohorts;
    public final DelegatedStateValue currentReactions;
    public final DelegatedStateValue currentSegments;
    public Map activations;
    public List cohorts;
    public Map reactions;
    public List segments;
    public final AppComponent store;

    public CurrentState(AppComponent repository) {
        this.store = repository;
        // The logger's return value is discarded.
        repository.getLogger();
        JsonBoolean segmentsSource = new JsonBoolean(repository, 17);
        this.currentSegments = new DelegatedStateValue("CurrentSegments", segmentsSource);
        JsonBoolean reactionsSource = new JsonBoolean(repository, 18);
        this.currentReactions = new DelegatedStateValue("CurrentReactions", reactionsSource);
        JsonBoolean cohortsSource = new JsonBoolean(repository, 19);
        this.currentCohorts = new DelegatedStateValue("CurrentCohorts", cohortsSource);
        JsonBoolean activationsSource = new JsonBoolean(repository, 20);
        this.currentActivations = new DelegatedStateValue("CurrentActivations", activationsSource);
    }
}

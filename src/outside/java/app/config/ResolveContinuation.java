/*
 * Saved state for a suspended ExperienceLoadCallback.loadExperience call: the loader, a second
 * callback slot, the latest result and the resume label.
 */
package app.config;

import coroutines.ContinuationBase;

public final class ResolveContinuation extends ContinuationBase {
    public final ExperienceLoadCallback loader;
    public ExperienceLoadCallback experience;
    public Object result;
    public int label;

    public ResolveContinuation(ExperienceLoadCallback loader, ContinuationBase continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        // loadExperience gets this object back as its continuation once the sign bit of label is
        // set.
        return loader.loadExperience(this);
    }
}

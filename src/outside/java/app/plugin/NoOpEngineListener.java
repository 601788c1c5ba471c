package app.plugin;

import app.engine.EngineBinding;
import app.engine.EnginePlugin;

/**
 * A {@link EnginePlugin} which performs no operations.
 */
public class NoOpEngineListener implements EnginePlugin {

    /**
     * Both callbacks are final and empty, so subclasses cannot add behavior to them.
     */
    @Override
    public final void onAttachedToEngine(EngineBinding binding) {
    }

    @Override
    public final void onDetachedFromEngine(EngineBinding binding) {
    }
}

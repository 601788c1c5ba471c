/*
 * Implements both Flutter plugin lifecycle callbacks as empty methods. Both are final, so a
 * subclass cannot attach behavior to engine attach or detach.
 */
package app.plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * A {@link FlutterPlugin} which performs no operations.
 */
public class NoOpEngineListener implements FlutterPlugin {

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}

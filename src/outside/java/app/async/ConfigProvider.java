/*
 * Exposes a ConfigRepository; the implementers here return SdkContainer.callbacks.
 */
package app.async;

import app.config.ConfigRepository;

public interface ConfigProvider {
	ConfigRepository getConfig();
}

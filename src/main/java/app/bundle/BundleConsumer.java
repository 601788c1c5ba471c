/*
 * Callback that receives an Android Bundle paired with a string key.
 */
package app.bundle;

import android.os.Bundle;

public interface BundleConsumer {
	void accept(Bundle value, String key);
}

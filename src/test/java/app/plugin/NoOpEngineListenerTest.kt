/*
 * Checks that NoOpEngineListener can be added to a FlutterEngine's plugin registry, and that
 * destroying the engine removes it, so has() goes from true to false.
 */
package app.plugin

import androidx.test.core.app.ApplicationProvider
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoOpEngineListenerTest {
    @Test
    fun attachesToAndDetachesFromTheEngine() {
        val engine = FlutterEngine(ApplicationProvider.getApplicationContext())
        engine.plugins.add(NoOpEngineListener())
        assertTrue(engine.plugins.has(NoOpEngineListener::class.java))
        engine.destroy()
        assertFalse(engine.plugins.has(NoOpEngineListener::class.java))
    }
}

/*
 * Checks under Robolectric that a BeaconReceiver subclass registered at runtime gets a broadcast
 * matching its filter. The override records each action it sees. The broadcast is then sent, the
 * main looper is drained and the recorded list is compared.
 */
package app.beacon2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BeaconReceiverTest {
    @Test
    fun registeredReceiverHandlesItsIntent() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val actions = mutableListOf<String?>()
        val receiver = object : BeaconReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                actions += intent.action
            }
        }
        context.registerReceiver(receiver, IntentFilter("app.beacon2.REGION_ENTERED"), Context.RECEIVER_NOT_EXPORTED)
        // setPackage aims the broadcast at this app, so the not-exported receiver can get it.
        context.sendBroadcast(Intent("app.beacon2.REGION_ENTERED").setPackage(context.packageName))
        // Delivery is queued on the main looper; without idling, the list would still be empty at
        // the assert.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("app.beacon2.REGION_ENTERED"), actions)
    }
}

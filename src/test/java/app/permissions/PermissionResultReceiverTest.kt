/*
 * Checks that PermissionResultReceiver turns a result Bundle, whose permission and statuses are
 * JSON-quoted strings, into a PermissionChange for its callback. It also checks that nothing is
 * passed on when a status is unknown.
 */
package app.permissions

import android.os.Bundle
import dispatch.EventDispatcher
import event.PermissionChange
import host.PermissionsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import permission.PermissionStatus

@RunWith(RobolectricTestRunner::class)
class PermissionResultReceiverTest {
    private val changes = mutableListOf<PermissionChange>()
    /**
     * The callback casts each event to PermissionChange and collects it; JUnit builds a new
     * instance per test, so changes starts empty each time.
     */
    private val receiver = PermissionResultReceiver(PermissionsHost(EventDispatcher()), { changes += it as PermissionChange }, null)

    private fun result(after: String) = Bundle().apply {
        putString("permission", "\"location\"")
        putString("before", "\"NOT_DETERMINED\"")
        putString("after", after)
    }

    @Test
    fun resultReachesTheCallbackAsAPermissionChange() {
        receiver.send(0, result("\"granted\""))
        val change = changes.single()
        assertEquals("location", change.permission.value)
        assertEquals(PermissionStatus.NOT_DETERMINED, change.before)
        assertEquals(PermissionStatus.GRANTED, change.after)
    }

    @Test
    fun unknownStatusIsDropped() {
        // "maybe" matches no PermissionStatus, so the callback is never called.
        receiver.send(0, result("\"maybe\""))
        assertTrue(changes.isEmpty())
    }
}

/*
 * Checks that FullscreenChromeClient's onShowCustomView attaches the video view to the activity's
 * views and sets FLAG_FULLSCREEN on the window. It then checks that onHideCustomView detaches the
 * view, clears customView and removes the flag.
 */
package app.webview

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FullscreenChromeClientTest {
    @Test
    fun videoEntersAndLeavesFullscreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val client = FullscreenChromeClient(activity)
        WebView(activity).webChromeClient = client
        val video = View(activity)

        client.onShowCustomView(video, WebChromeClient.CustomViewCallback { })
        assertNotNull(video.parent)
        // Masking with the flag isolates that one bit, so other window flags can't affect the
        // check.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)

        client.onHideCustomView()
        // A null parent shows the view was removed from the tree, not merely hidden.
        assertNull(video.parent)
        assertNull(client.customView)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

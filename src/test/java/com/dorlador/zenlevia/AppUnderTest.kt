package com.dorlador.zenlevia

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.dorlador.zenlevia.di.ApolloClientModule
import com.dorlador.zenlevia.graphqlserver.Server
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The device's and the servers' part of a run, shared by the start runner and the job tests: a
 * device id, a network that reports internet, the GraphQL stand-in on a free port with the app
 * pointed at it; then the app started from its launcher activity, and the texts of its screens
 * (views and Compose semantics) read and clicked as a user would.
 */
object AppUnderTest {
    val app: ZenleViaApplication get() = ApplicationProvider.getApplicationContext()

    /** Prepares the device and starts the GraphQL stand-in; stop the returned server after the run. */
    fun device(online: Boolean = true): Server {
        // A real device has an ANDROID_ID, Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        setOnline(online)
        val server = Server.start(0)
        System.setProperty(ApolloClientModule.GRAPHQL_URL_PROPERTY, "http://127.0.0.1:${server.port()}/graphql")
        return server
    }

    /** The system's part of a network change: capabilities of the active network and the callbacks. */
    fun setOnline(online: Boolean) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            if (online) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        shadowOf(connectivity).networkCallbacks.forEach {
            if (online) it.onAvailable(network!!) else it.onLost(network!!)
        }
    }

    /** Starts the launcher activity and follows the activities the app starts; returns the last one. */
    fun start(signedIn: Boolean, deeplink: String? = null): Activity {
        if (signedIn) SplashHandOverTest.signIn(app)
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        deeplink?.let { intent?.putExtra("Deeplink", it) }
        var activity: Activity? = null
        var hops = 0
        while (intent != null && hops++ < 5) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            idle(3)
            // the system reports the network to the callbacks the new screen registered
            setOnline(online = isOnline())
            intent = shadowOf(activity).nextStartedActivity
        }
        return activity!!
    }

    private fun isOnline(): Boolean {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /** Runs the main looper's due work for the given time of the app's clock. */
    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets the app work (main looper and background threads) until [text] shows, or fails. */
    fun waitFor(activity: Activity, text: String, timeoutMillis: Long = 15_000): List<String> {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            idle(1)
            val shown = texts(activity)
            if (shown.any { it.contains(text, ignoreCase = true) }) return shown
            if (System.currentTimeMillis() > end) fail("\"$text\" not shown; the screen shows: $shown")
            Thread.sleep(100)
        }
    }

    /** The texts and content descriptions visible on the activity's screen. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> {
            view.measureAndLayoutForTest()
            semantics(view.semanticsOwner.rootSemanticsNode).flatMap { labels(it) }
        }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription?.toString())
    }

    private fun semantics(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { semantics(it) }

    private fun labels(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** Clicks the first Compose element or view that shows [text] (or the clickable that holds it). */
    fun click(activity: Activity, text: String) {
        val roots = composeRoots(activity.window.decorView)
        for (root in roots) {
            root.measureAndLayoutForTest()
            val node = semantics(root.semanticsOwner.rootSemanticsNode)
                .firstOrNull { n -> labels(n).any { it.equals(text, ignoreCase = true) } }
            var clickable = node
            while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
            clickable?.config?.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); idle(1); return }
        }
        val view = findView(activity.window.decorView, text)
        if (view == null) {
            fail("nothing shows \"$text\": ${texts(activity)}")
            return
        }
        var target: View? = view
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: view).performClick()
        idle(1)
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun findView(view: View, text: String): View? = when {
        view is TextView && view.text?.toString().equals(text, ignoreCase = true) -> view
        view.contentDescription?.toString().equals(text, ignoreCase = true) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), text) }
        else -> null
    }
}

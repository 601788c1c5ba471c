package com.dorlador.zenlevia

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import com.zenlevia.sso.auth.Configuration
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import com.dorlador.zenlevia.openidprovider.Server as OpenIdProvider
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.dorlador.zenlevia.di.ApolloClientModule
import com.dorlador.zenlevia.graphqlserver.Server
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.snackbar.SnackBarConfigurable
import com.zenlevia.onetrust.SdkIdentifiers
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers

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
        // Glide keeps its instance (bound to an earlier test's app) in a static field
        com.bumptech.glide.Glide.tearDown()
        resetComposeDispatcher()
        closeActivities()
        // nor local broadcast receivers (a board's update receiver, never unregistered, would
        // refresh the saved looks from an earlier test's stopped server)
        ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager::class.java, "mInstance", null)
        forgetFileProviderPaths()
        // A real device has an ANDROID_ID, Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        setOnline(online)
        forgetWorkManager()
        forgetActivityDelegates()
        // a new process: the app's process-wide sheet and snackbar start closed
        BottomSheetConfigurable.closeBottomSheet()
        SnackBarConfigurable.resetSnackBarState()
        forgetBoards()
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
            activity = launch(cls, intent)
            idle(3)
            // the system reports the network to the callbacks the new screen registered
            setOnline(online = isOnline())
            intent = shadowOf(activity).nextStartedActivity
        }
        return activity!!
    }

    /** The user accepted all at an earlier start's consent banner, so analytics collects from this start. */
    fun consentGiven() {
        app.getSharedPreferences("OTConsent", Context.MODE_PRIVATE).edit()
            .putBoolean("choicesMade", true).putInt(SdkIdentifiers.targetingCookies, 1).commit()
        app.oneTrustCookieService.startSDK()
    }

    private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    /** Creates, starts and resumes an activity; [device] closes it before the next test. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { launched += it }.setup().get()

    /**
     * A new process has no activities: close an earlier test's, whose screens would otherwise go on
     * collecting the app's process-wide state (snack bar, sheets, boards) beside this test's.
     */
    private fun closeActivities() {
        launched.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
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

    /** Lets the app work (main looper and background threads) until [condition] holds, or fails naming [what]. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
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

    /** Clicks the first Compose element or view that shows [text] (or the clickable that holds it), once one shows. */
    fun click(activity: Activity, text: String) = awaitClick({ "nothing shows \"$text\": ${texts(activity)}" }) {
        composeRoots(activity.window.decorView).firstNotNullOfOrNull { root ->
            root.measureAndLayoutForTest()
            var clickable = semantics(root.semanticsOwner.rootSemanticsNode)
                .firstOrNull { n -> labels(n).any { it.equals(text, ignoreCase = true) } }
            while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
            clickable?.config?.getOrNull(SemanticsActions.OnClick)?.action?.let { { it() } }
        } ?: findView(activity.window.decorView, text)?.let { view ->
            var target: View? = view
            while (target != null && !target.isClickable) target = target.parent as? View
            { (target ?: view).performClick() }
        }
    }

    /** Lets the app work until [find] gives an action (or fails with [problem]), runs it and idles. */
    private fun awaitClick(problem: () -> String, timeoutMillis: Long = 15_000, find: () -> (() -> Any?)?) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            val action = find()
            if (action != null) {
                action()
                idle(1)
                return
            }
            if (System.currentTimeMillis() > end) fail(problem())
            idle(1)
            Thread.sleep(100)
        }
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

    // --- profile: the device's browser ---

    /** A browser app that opens every http and https link, as a device has one. */
    fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            signatures = arrayOf(Signature(byteArrayOf(1)))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    // --- sign-in: the OpenID provider stand-in, the device's browser and the browser's part of AppAuth's flow ---

    /**
     * Starts the OpenID provider stand-in on a free port, points the app's sign-in at it and gives
     * the device a browser; call before [start], stop the returned server after the run.
     */
    fun openIdProvider(accessTtlSeconds: Long = 30L * 24 * 3600): OpenIdProvider {
        val provider = OpenIdProvider.start(0, accessTtlSeconds)
        System.setProperty(Configuration.DISCOVERY_URI_PROPERTY, "http://127.0.0.1:${provider.port()}/.well-known/openid-configuration")
        installBrowser()
        // The sign-in screen's spinner turns until AppAuth answers, and Robolectric's choreographer
        // moves the clock on at each frame, so an idle would never end: the device's animations are off.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        return provider
    }

    /**
     * On the sign-in screen, taps [button] and plays the browser: the provider's authorize page
     * answers with the redirect carrying the code, which Android hands to AppAuth's redirect
     * receiver (with [cancel], the user closes the browser instead); AppAuth's result goes back to
     * the screen. Returns the activity the app starts then, else the sign-in screen.
     */
    fun signInThroughBrowser(signIn: Activity, button: String = "Create", cancel: Boolean = false): Activity {
        val screen = shadowOf(signIn)
        val end = System.currentTimeMillis() + 15_000
        // (the activities started so far are left behind: each step reads only what it starts)
        // the login intent exists once the provider's discovery document has been read
        screen.clearNextStartedActivities()
        var request = screen.nextStartedActivityForResult
        while (request == null && System.currentTimeMillis() < end) {
            click(signIn, button)
            request = screen.nextStartedActivityForResult
            if (request == null) Thread.sleep(200)
        }
        if (request == null) fail("the sign-in screen started no login")
        screen.clearNextStartedActivities()
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request!!.intent).setup()
        val authorize = shadowOf(management.get()).nextStartedActivity.data.toString()
        management.pause().stop()
        if (!cancel) {
            val page = URL(authorize).openConnection() as HttpURLConnection
            page.instanceFollowRedirects = false
            val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))
            val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).create().get()
            management.newIntent(shadowOf(receiver).nextStartedActivity)
        }
        management.restart().resume()
        val result = shadowOf(management.get())
        screen.clearNextStartedActivities()
        screen.receiveResult(request.intent, result.resultCode, result.resultIntent)
        if (cancel) return signIn.also { idle(1) }
        // the token exchange runs in the background, then the screen hands over
        while (System.currentTimeMillis() < end) {
            idle(1)
            val next = screen.nextStartedActivity
            if (next == null) {
                Thread.sleep(100)
                continue
            }
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            return launch(cls, next).also { idle(3); setOnline(isOnline()) }
        }
        return signIn
    }

    // ---- Compose's UI dispatcher across tests ----

    /**
     * Compose keeps one UI dispatcher per JVM, bound to the Choreographer of the first test and
     * holding its "dispatch pending" flags; Robolectric empties the main looper between tests, so
     * without this a later test's screens never recompose. Points it at this test's Choreographer
     * with nothing pending and lets it run what it holds.
     */
    private fun resetComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val choreographer = Choreographer.getInstance()
        ReflectionHelpers.setField(dispatcher, "choreographer", choreographer)
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", choreographer)
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    // ---- scrolling, pulling and typing (lists, pull to refresh, search field) ----

    /** Scrolls the first scrollable list to the item at [index], or by [byPixels] when given (a large value reaches the end). */
    fun scroll(activity: Activity, index: Int = 0, byPixels: Float? = null, holding: String? = null) {
        val node = composeRoots(activity.window.decorView).flatMap { root ->
            root.measureAndLayoutForTest()
            semantics(root.semanticsOwner.rootSemanticsNode)
        }.filter { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.let { all ->
            // with [holding], the innermost list that holds that label (a grid inside a pager, say)
            if (holding == null) all.first() else all.last { semantics(it).any { n -> labels(n).any { l -> l.equals(holding, ignoreCase = true) } } }
        }
        if (byPixels != null) node.config[SemanticsActions.ScrollBy].action?.invoke(0f, byPixels)
        else node.config[SemanticsActions.ScrollToIndex].action?.invoke(index)
        idle(2)
    }

    /** Drags a finger down from the upper part of the screen, as a pull to refresh does. */
    fun pullDown(activity: Activity) {
        val root = composeRoots(activity.window.decorView).first().view
        val x = root.width / 2f
        val start = root.height / 4f
        val down = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = android.view.MotionEvent.obtain(down, down + step * 16L, action, x, start + step * 30f, 0)
            .also { root.dispatchTouchEvent(it); it.recycle() }
        touch(android.view.MotionEvent.ACTION_DOWN, 0)
        for (step in 1..20) { touch(android.view.MotionEvent.ACTION_MOVE, step); idle(0) }
        touch(android.view.MotionEvent.ACTION_UP, 20)
        idle(1)
    }

    /** Types [text] into the first text field (replacing its content); returns the text the field shows. */
    fun type(activity: Activity, text: String): String {
        val root = composeRoots(activity.window.decorView).first()
        root.measureAndLayoutForTest()
        val field = semantics(root.semanticsOwner.rootSemanticsNode)
            .first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action?.invoke(androidx.compose.ui.text.AnnotatedString(text))
        idle(1)
        root.measureAndLayoutForTest()
        val shown = semantics(root.semanticsOwner.rootSemanticsNode).first { it.id == field.id }
        return shown.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
    }

    // ---- Added for the collection detail and lightbox jobs: the nth element, long
    // presses, and the window of a Compose dialog ----

    /** Clicks (or long-presses) the [index]th Compose element showing [text], or the clickable holding it. */
    fun clickAt(root: View, text: String, index: Int, longPress: Boolean = false) {
        val action = if (longPress) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        awaitClick({ "no clickable $index of \"$text\": ${texts(root)}" }) {
            var node: SemanticsNode? = nodes(root, text).getOrNull(index)
            while (node != null && node.config.getOrNull(action) == null) node = node.parent
            node?.config?.getOrNull(action)?.action
        }
    }

    /** How many Compose elements under [root] show [text]. */
    fun count(root: View, text: String): Int = nodes(root, text).size

    private fun nodes(root: View, text: String): List<SemanticsNode> = composeRoots(root).flatMap { r ->
        r.measureAndLayoutForTest()
        semantics(r.semanticsOwner.rootSemanticsNode).filter { n -> labels(n).any { it.equals(text, ignoreCase = true) } }
    }

    /** The window of the dialog shown last (a Compose Dialog draws in a window of its own). */
    fun dialog(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

    fun dialogTexts(): List<String> = texts(dialog())

    // --- moodboards: a fresh WorkManager, the last of several equal labels ---

    /** WorkManager keeps its instance in a static field: forget an earlier test's, so this test's app configures its own. */
    fun forgetWorkManager() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** FileProvider keeps its roots (an earlier test's files dir) per authority in a static map. */
    fun forgetFileProviderPaths() =
        ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()

    /** The boards are held process-wide (BoardsState): a new process starts with none loaded. */
    fun forgetBoards() {
        com.zenlevia.moodboards.BoardsState.resetBoardPaginator()
        listOf("boardItemMutable", "allSavedLooksBoardMutable").forEach {
            ReflectionHelpers.getField<kotlinx.coroutines.flow.MutableStateFlow<Any>>(com.zenlevia.moodboards.BoardsState, it).value =
                com.zenlevia.common.utils.Resource.Initialized<Any>()
        }
    }

    /** Clicks the last Compose element showing [text] (e.g. a confirm button over the one that opened it). */
    fun clickLast(activity: Activity, text: String) = awaitClick({ "nothing shows \"$text\": ${texts(activity)}" }) {
        var clickable = nodes(activity.window.decorView, text).lastOrNull()
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable?.config?.getOrNull(SemanticsActions.OnClick)?.action
    }

    // --- appearance: a night-mode change recreates only this test's activities ---

    /**
     * AppCompat lists every activity's delegate in a static set, and setDefaultNightMode recreates
     * them all: forget an earlier test's (never destroyed, their window's traversal barrier gone
     * with that test's looper), as a new process has none.
     */
    fun forgetActivityDelegates() =
        ReflectionHelpers.getStaticField<androidx.collection.ArraySet<*>>(androidx.appcompat.app.AppCompatDelegate::class.java, "sActivityDelegates").clear()
}

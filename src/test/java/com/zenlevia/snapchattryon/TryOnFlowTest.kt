/*
 * Before each test, openFlow points the app's try-on client at a local Server, puts PhotoStore in
 * place of MediaStore, signs in, and builds SplashActivity with the nav_main graph. It then
 * completes the try-on login and opens the flow on its onboarding screen. Tests drive views by id
 * with click(), and poll with waitUntil, which calls step() to run due main-thread work and give
 * background threads wall time. on() decides when a destination's fragment is really shown. The
 * setup helpers chain together: uploadAvatar calls onUploadScreen, which calls openCamera, which
 * calls grantCameraAndPhotos and then acceptTerms.
 */
package com.zenlevia.snapchattryon

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.action.ViewActions.scrollTo
import com.dorlador.condetestkit.actions.Operations.click
import com.dorlador.condetestkit.actions.Operations.firstViewById
import com.dorlador.condetestkit.actions.Operations.isViewElementPresent
import com.dorlador.condetestkit.actions.Operations.viewById
import com.dorlador.condetestkit.actions.Operations.waitForElementToAppear
import com.dorlador.condetestkit.actions.Operations.waitForElementToDisappear
import com.dorlador.condetestkit.actions.scrolls
import com.dorlador.condetestkit.actions.should
import com.dorlador.condetestkit.actions.taps
import com.dorlador.condetestkit.actions.waits
import com.dorlador.condetestkit.actors.user
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.SplashActivity
import com.dorlador.zenlevia.SplashHandOverTest
import com.dorlador.zenlevia.ZenleViaApplication
import com.dorlador.zenlevia.ZenleViaViewModel
import com.dorlador.zenlevia.camera.DeviceCamera
import com.dorlador.zenlevia.di.RetrofitModule
import com.dorlador.zenlevia.di.SharedPreferenceModule
import com.dorlador.zenlevia.tryonserver.Server
import com.zenlevia.common.core.AND
import com.zenlevia.common.core.GIVEN
import com.zenlevia.common.core.THEN
import com.zenlevia.common.core.WHEN
import com.zenlevia.navigation.NavigationFlow
import com.zenlevia.snapchattryon.cameraandgallery.UploadAvatarFragmentArgs
import com.zenlevia.snapchattryon.cameraandgallery.UploadAvatarViewModel
import com.zenlevia.snapchattryon.saveandshare.SnapChatSaveAndShareFragmentArgs
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The try-on flow opened as the app opens it (Navigator.navigateToFlow(SnapChatTryOnFlow) on the
 * nav_main graph), signed in and logged into the stand-in try-on service, one job a test.
 */
@RunWith(RobolectricTestRunner::class)
class TryOnFlowTest {
    /**
     * Holds the JPEGs made by jpeg(); the rule deletes them after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<ZenleViaApplication>()
    /**
     * server.port() supplies the port placed in the try-on URL property in openFlow.
     */
    private val server = Server.start(0, 1)
    private lateinit var splash: SplashActivity
    private lateinit var photoStore: PhotoStore

    @Before
    fun openFlow() {
        // ImageIO and BufferedImage are used without a display, so AWT has to run headless.
        System.setProperty("java.awt.headless", "true")
        AppUnderTest.forgetFileProviderPaths()
        // Set before the activity is built, so the app's try-on calls go to this test's server.
        System.setProperty(RetrofitModule.TRYON_URL_PROPERTY, "http://127.0.0.1:${server.port()}/api/v1/")
        // Registered under MediaStore's authority, so the app's resolver calls on MediaStore image
        // URIs read and write PhotoStore's in-memory rows.
        photoStore = Robolectric.setupContentProvider(PhotoStore::class.java, MediaStore.AUTHORITY)
        // a real device has an ANDROID_ID (the analytics read it), Robolectric's has none
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        SplashHandOverTest.signIn(app)
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        navController().setGraph(com.dorlador.zenlevia.R.xml.nav_main) // res/navigation is linked as res/xml here
        // Login is asynchronous. The stored token only counts once it holds more than the "Token "
        // prefix.
        ViewModelProvider(splash)[ZenleViaViewModel::class.java].snapChatLogin()
        val prefs = SharedPreferenceModule.provideAppSharedPreference(SharedPreferenceModule.provideSharedPreferenceHelper(app))
        waitUntil("try-on login") { prefs.snapChatAuthToken.length > "Token ".length }
        splash.navigateToFlow(NavigationFlow.SnapChatTryOnFlow())
        waitUntil("onboarding") { on(R.id.snapChatTryOnOnBoardingFragment) }
    }

    @After
    fun stop() {
        // Clears the camera photo property so a later test's camera does not pick up this test's
        // file.
        System.clearProperty(DeviceCamera.PHOTO_PROPERTY)
        server.stop()
    }

    /** The UI test kit's example: the terms screen driven by the kit's User through Espresso. */
    @Test
    fun getStartedNeedsBothTermsBoxes() {
        GIVEN { user.scrolls { viewById(R.id.checkbox_term).perform(scrollTo()) } }
        // Only the first box is ticked, so Get started shows the select_term_condition prompt and
        // stays on onboarding.
        WHEN { user.taps { click(viewById(R.id.checkbox_term)); click(viewById(R.id.btn_get_started)) } }
        THEN {
            user.should {
                assertTrue(isViewElementPresent(viewById(R.id.select_term_condition)))
                assertEquals(R.id.snapChatTryOnOnBoardingFragment, destination())
            }
        }
        AND { user.taps { click(viewById(R.id.select_term_condition)) } }
        THEN { user.waits { waitForElementToDisappear(viewById(R.id.select_term_condition), 5_000) } }
        // With both boxes ticked and no permissions granted, Get started leads to the permissions
        // screen and its settings button.
        WHEN { user.taps { click(viewById(R.id.checkbox_term_one).perform(scrollTo())); click(viewById(R.id.btn_get_started)) } }
        THEN {
            user.waits { waitForElementToAppear(R.id.button_go_to_settings, 15_000) }
            user.should { assertTrue(on(R.id.permissionsFragment)) }
        }
    }

    /** The kit's first view by id is the first one shown, past a hidden view with that id ahead of it. */
    @Test
    fun firstViewByIdPassesOverAHiddenView() {
        GIVEN {
            val getStarted = splash.findViewById<ViewGroup>(R.id.get_started)!!
            // Puts a hidden view with the button's id at index 0, ahead of the real button, so
            // viewById alone could find the wrong view.
            getStarted.addView(View(splash).apply { id = R.id.btn_get_started; visibility = View.GONE }, 0)
        }
        WHEN { user.taps { click(firstViewById(R.id.btn_get_started)) } }
        THEN { user.should { assertTrue(isViewElementPresent(viewById(R.id.select_term_condition))) } }
    }

    @Test
    fun grantedPermissionsOpenTheCamera() {
        acceptTerms()
        val request = shadowOf(splash).lastRequestedPermission
        // The flow asks for camera and photo-reading permission together, in this order.
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions)
        grantCameraAndPhotos()
        // Robolectric does not answer permission requests, so the test grants them in the shadow
        // and then delivers the result by hand.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        waitUntil("camera") { on(R.id.cameraFragment) }
    }

    @Test
    fun takenPhotoGoesToTheUploadScreen() {
        val photo = jpeg(400, 600)
        // DeviceCamera hands this file over as the taken photo. The upload screen's uri must then
        // point at a file with exactly these bytes.
        System.setProperty(DeviceCamera.PHOTO_PROPERTY, photo.path)
        openCamera()
        click(R.id.camera_capture_button)
        waitUntil("upload screen") { on(R.id.uploadAvatarFragment) }
        val args = UploadAvatarFragmentArgs.fromBundle(fragment().requireArguments())
        assertTrue(args.isCapturedFromCamera)
        assertArrayEquals(photo.readBytes(), File(Uri.parse(args.uri).path!!).readBytes())
    }

    @Test
    fun pickedPhotoIsUploadedFromThePhotoLibrary() {
        openCamera()
        click(R.id.photo_view_button)
        val pick = shadowOf(splash).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The first row added to PhotoStore gets id 1, so picked is the images URI ending in /1.
        val picked = photoStore.add(jpeg(400, 600))
        shadowOf(splash).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitUntil("upload screen") { on(R.id.uploadAvatarFragment) }
        val args = UploadAvatarFragmentArgs.fromBundle(fragment().requireArguments())
        assertEquals(picked.toString(), args.uri)
        assertFalse(args.isCapturedFromCamera)

        click(R.id.btn_use_this_photo)
        // Uploading and processing the photo can take longer, so this wait allows 30 seconds
        // instead of the default 15.
        waitUntil("looks screen", 30) { on(R.id.tryOnFiltersFragment) }
    }

    /** A photo library (a cloud one, say) whose rows carry no file path column. */
    class PathlessPhotos : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("look.jpg")) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun pickedPhotoWithoutAFilePathStaysOnTheUploadScreen() {
        Robolectric.setupContentProvider(PathlessPhotos::class.java, "photos.cloud")
        openCamera()
        click(R.id.photo_view_button)
        val pick = shadowOf(splash).nextStartedActivityForResult
        shadowOf(splash).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://photos.cloud/1")))
        waitUntil("upload screen") { on(R.id.uploadAvatarFragment) }
        // Without a file path, the upload does not start: the button stays visible and the screen
        // stays the same.
        click(R.id.btn_use_this_photo)
        assertEquals(View.VISIBLE, view<View>(R.id.btn_use_this_photo).visibility)
        assertEquals(R.id.uploadAvatarFragment, destination())
    }

    @Test
    fun uploadedAvatarIsProcessedAndListed() {
        uploadAvatar()
        // The avatar list reaching two items shows that the new avatar was added.
        waitUntil("avatar listed") { view<RecyclerView>(R.id.snapchat_avatars_rv).adapter?.itemCount == 2 }
    }

    @Test
    fun photoTooSmallShowsItsReason() {
        onUploadScreen(jpeg(100, 100))
        click(R.id.btn_use_this_photo)
        // H9 is the reason mapped to "Your photo is too small in size.", as checked in the mapper
        // test below; a 100x100 photo must produce it.
        val reason = app.getString(R.string.H9)
        waitUntil("failure reason", 30) { reason in texts(fragment().requireView()) }
        assertEquals(View.VISIBLE, view<View>(R.id.btn_use_this_photo).visibility)
        assertEquals(R.id.uploadAvatarFragment, destination())
    }

    @Test
    fun everyFailureMessageMapsToItsReason() {
        val viewModel = ViewModelProvider(splash)[UploadAvatarViewModel::class.java]
        val reasons = listOf(R.string.H0, R.string.H1, R.string.H2, R.string.H3, R.string.H4, R.string.H5,
            R.string.H6, R.string.H7, R.string.H8, R.string.H9, R.string.H10, R.string.H11)
        val messages = listOf("Unknown", "Your body is not facing the camera.", "Something is blocking you.",
            "Nobody is in the photo.", "Your arm is touching your head.", "Your legs are bent too much.",
            "Only part of your arm is visible.", "Your face is not visible.", "Your photo is not of high quality.",
            "Your photo is too small in size.", "Your arms are crossed or folded.",
            "You're not standing with both feet on the ground.")
        // Each message maps to its reason in order, H0 to H11.
        assertEquals(reasons, messages.map { viewModel.uploadErrorMapper(it) })
        // Matching is case-sensitive: the lowercased message falls back to H0, the same reason as
        // "Unknown".
        assertEquals(R.string.H0, viewModel.uploadErrorMapper("your photo is too small in size."))
    }

    @Test
    fun backDuringProcessingEndsThePolling() {
        onUploadScreen(jpeg(400, 600))
        click(R.id.btn_use_this_photo)
        // The button is hidden while the upload runs, so this wait marks the point where going
        // back interrupts it.
        waitUntil("upload under way") { view<View>(R.id.btn_use_this_photo).visibility != View.VISIBLE }
        splash.onBackPressedDispatcher.onBackPressed()
        // Back restores the button at once.
        assertEquals(View.VISIBLE, view<View>(R.id.btn_use_this_photo).visibility)
        // the stand-in finishes an avatar after its second poll (about 4 s); a running poll would move on
        val end = System.currentTimeMillis() + 8_000
        while (System.currentTimeMillis() < end) step()
        assertEquals(R.id.uploadAvatarFragment, destination())
    }

    @Test
    fun lookIsAppliedToTheAvatar() {
        val result = applyFirstLook()
        // The returned filter must carry the try-on image URL, the first look's title, and a
        // non-empty avatar id.
        assertTrue(result.finalLookURL!!, result.finalLookURL!!.contains("/media/tryons/"))
        assertEquals("Black Slip Dress", result.filterTitle)
        assertTrue(result.avatarUUID!!.isNotEmpty())
    }

    @Test
    fun resultIsSavedToPhotosAndShared() {
        applyFirstLook()
        // The save reads the shown image, so the test waits until it has loaded as a bitmap.
        waitUntil("result image") { view<AppCompatImageView>(R.id.snap_chat_filter_image).drawable is BitmapDrawable }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val saved = ByteArrayOutputStream()
        // PhotoStore gives its first insert id 1, so this stream receives the bytes the app writes
        // to the new row.
        shadowOf(splash.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved)
        click(R.id.btn_save)
        waitUntil({ "saved photo (store ${photoStore.rows}, toast ${ShadowToast.getTextOfLatestToast()})" }) {
            // The row must exist and have IS_PENDING set back to false, which the app does through
            // update() after writing the bytes.
            photoStore.rows.size == 1 && photoStore.rows[0].getAsBoolean(MediaStore.Images.Media.IS_PENDING) == false
        }
        assertEquals("image/png", photoStore.rows[0].getAsString(MediaStore.Images.Media.MIME_TYPE))
        // The saved bytes start with the PNG signature, which matches the image/png MIME type.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), saved.toByteArray().copyOf(4))

        click(R.id.btn_share)
        var chooser: Intent? = null
        waitUntil("share sheet", 30) {
            // Consumes started activities until it finds a chooser, dropping any others started
            // before it.
            chooser = generateSequence { shadowOf(splash).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    private fun applyFirstLook(): com.zenlevia.snapchattryon.model.ProcessedFilter {
        uploadAvatar()
        val looks = view<RecyclerView>(R.id.snapchat_looks_rv)
        // Six looks must be listed, and position 0 must have a bound holder, so that there is a
        // view to click.
        waitUntil("looks") { looks.adapter?.itemCount == 6 && looks.findViewHolderForAdapterPosition(0) != null }
        looks.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("save and share", 30) { on(R.id.snapChatSaveAndShareFragment) }
        // The tapped look's result is read from the save-and-share screen's navigation arguments.
        return SnapChatSaveAndShareFragmentArgs.fromBundle(fragment().requireArguments()).processedFilter
    }

    private fun uploadAvatar() {
        onUploadScreen(jpeg(400, 600))
        click(R.id.btn_use_this_photo)
        waitUntil("looks screen", 30) { on(R.id.tryOnFiltersFragment) }
    }

    private fun onUploadScreen(photo: File) {
        // Makes the camera return this file, then takes the photo to reach the upload screen.
        System.setProperty(DeviceCamera.PHOTO_PROPERTY, photo.path)
        openCamera()
        click(R.id.camera_capture_button)
        waitUntil("upload screen") { on(R.id.uploadAvatarFragment) }
    }

    private fun openCamera() {
        // Permissions are granted before Get started, so the flow goes to the camera; without them
        // it stops at the permissions screen.
        grantCameraAndPhotos()
        acceptTerms()
        waitUntil("camera") { on(R.id.cameraFragment) }
    }

    private fun acceptTerms() {
        view<CheckBox>(R.id.checkbox_term).isChecked = true
        view<CheckBox>(R.id.checkbox_term_one).isChecked = true
        click(R.id.btn_get_started)
        // Waits only for leaving onboarding, whichever screen comes next.
        waitUntil("past the terms") { destination() != R.id.snapChatTryOnOnBoardingFragment }
    }

    private fun grantCameraAndPhotos() =
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * A plain black RGB JPEG of the given size, written to a new temporary file.
     */
    private fun jpeg(width: Int, height: Int): File =
        folder.newFile().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", it) }

    private fun navController(): NavController = splash.findNavController(R.id.nav_host_splash_fragment)

    private fun destination() = navController().currentDestination?.id

    /** The destination is shown: its fragment is in place with its view. */
    private fun on(destination: Int) = destination() == destination &&
        (navController().currentDestination as? FragmentNavigator.Destination)?.className == fragment().javaClass.name &&
        fragment().view != null

    /**
     * The nav host's last child fragment is the one on top.
     */
    private fun fragment(): Fragment =
        splash.supportFragmentManager.findFragmentById(R.id.nav_host_splash_fragment)!!.childFragmentManager.fragments.last()

    /**
     * A missing view fails with its resource name and the fragment it was looked for in.
     */
    private fun <T : View> view(id: Int): T = fragment().requireView().findViewById<T>(id) ?: error("no view ${app.resources.getResourceName(id)} in ${fragment()}")

    /**
     * Steps once after the click so the main-thread work it posts runs.
     */
    private fun click(id: Int) {
        view<View>(id).performClick()
        step()
    }

    /**
     * Collects TextView texts depth-first, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main thread's due work while background work (network, Room, Glide) goes on. */
    private fun step() {
        // Moves Robolectric's main looper forward 50 ms and runs the tasks that become due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Real sleep, so network, database and image threads get wall time.
        Thread.sleep(50)
    }

    private fun waitUntil(what: String, seconds: Long = 15, condition: () -> Boolean) = waitUntil({ what }, seconds, condition)

    /**
     * The condition is checked before each step, so a condition that is already true returns at
     * once. The default of 15 seconds sets the deadline 15000 ms ahead, and each round takes at
     * least the 50 ms sleep. The description is only built when the wait times out.
     */
    private fun waitUntil(what: () -> String, seconds: Long = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for ${what()}" }
            step()
        }
    }
}

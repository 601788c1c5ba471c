package com.dorlador.zenlevia

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android would: the Application, then the launcher activity, following every
 * activity that the app starts, and prints the texts of the screen it reaches and writes its PNG
 * under app/target/start/. Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Options: -Dstart.signedIn=true (start as a signed-in user), -Dstart.deeplink=URL (the launch
 * intent's "Deeplink" extra), -Dstart.signIn=true (signs in on the sign-in screen through the OpenID stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = AppUnderTest.device()
        val openId = AppUnderTest.openIdProvider()
        var activity = AppUnderTest.start(System.getProperty("start.signedIn").toBoolean(), System.getProperty("start.deeplink"))
        if (System.getProperty("start.signIn").toBoolean()) activity = AppUnderTest.signInThroughBrowser(activity)
        // the screen's first data from the stand-in server
        Thread.sleep(2000)
        AppUnderTest.idle(3)
        val screen = activity
        println("Screen: ${screen.javaClass.name}")
        AppUnderTest.texts(screen).forEach { println("  $it") }
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start/${screen.javaClass.simpleName}.png").apply { parentFile?.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${png.absolutePath}")
        server.stop()
        openId.stop()
    }
}

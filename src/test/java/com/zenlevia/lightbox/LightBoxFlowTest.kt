package com.zenlevia.lightbox

import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.AppUnderTest.waitUntil
import com.dorlador.zenlevia.SplashActivity
import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.lighbox.LightBoxFragment
import com.zenlevia.navigation.NavigationFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The lightbox flow as the Navigator opens it (navigateToFlow(LightBoxFlow) on the nav_main graph):
 * the older Fragment screen loads the gallery from the GraphQL stand-in and shows the tapped look.
 */
@RunWith(RobolectricTestRunner::class)
class LightBoxFlowTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    @Test
    fun showsTheTappedLook() {
        val splash = AppUnderTest.launch(SplashActivity::class.java)
        splash.findNavController(R.id.nav_host_splash_fragment).setGraph(com.dorlador.zenlevia.R.xml.nav_main) // res/navigation is linked as res/xml here
        // the sixth of the show's 8 looks: the list holds an ad after every fourth look, so it stands at row 6
        val input = CollectionGalleryInput(
            slug = "fashion-shows/spring-2025-ready-to-wear/atelier-noor", galleryType = "collection",
            brandName = "Atelier Noor", seasonName = "Spring 2025 Ready-to-Wear", position = 5,
        )
        splash.navigateToFlow(NavigationFlow.LightBoxFlow(input))

        fun looks() = (splash.supportFragmentManager.findFragmentById(R.id.nav_host_splash_fragment)
            ?.childFragmentManager?.fragments?.lastOrNull() as? LightBoxFragment)?.view?.findViewById<RecyclerView>(R.id.lightBoxRV)
        waitUntil("the tapped look on top") {
            looks()?.adapter?.itemCount == 10 && (looks()!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 6
        }
        val look = looks()!!.findViewHolderForAdapterPosition(6)!!.itemView
        assertEquals("6/8", look.requireViewById<TextView>(R.id.imageNumber).text.toString())
        assertEquals("Atelier Noor", looks()!!.rootView.requireViewById<TextView>(R.id.brandName).text.toString())
    }
}

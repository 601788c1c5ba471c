/*
 * Opens the collection detail flow on a splash activity through Navigator's navigateToFlow. It
 * waits for the Fragment-based grid to lay out its looks, then taps one. The last child fragment
 * of the nav host is read as the current screen, first to find the grid and then the lightbox. The
 * lightbox's arguments are checked for the tapped position.
 */
package com.zenlevia.collectiondetail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.AppUnderTest.waitUntil
import com.dorlador.zenlevia.SplashActivity
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.lighbox.LightBoxFragment
import com.zenlevia.lighbox.LightBoxFragmentArgs
import com.zenlevia.navigation.NavigationFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The collection detail flow as the Navigator opens it (navigateToFlow(CollectionDetailFlow) on
 * the nav_main graph): the older Fragment screen shows the show's looks from the GraphQL stand-in,
 * and a tap on a look opens the lightbox Fragment at that look.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionDetailFlowTest {
    private val server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    @Test
    fun showsTheLooksAndATapOpensTheLightBoxAtThatLook() {
        // The graph has to be set on the splash nav host before navigateToFlow, because the flow's
        // destinations live in nav_main.
        val splash = AppUnderTest.launch(SplashActivity::class.java)
        splash.findNavController(R.id.nav_host_splash_fragment).setGraph(com.dorlador.zenlevia.R.xml.nav_main) // res/navigation is linked as res/xml here
        val show = FashionShow(brandName = "Atelier Noor", seasonName = "Spring 2025 Ready-to-Wear", slug = "fashion-shows/spring-2025-ready-to-wear/atelier-noor")
        // The second argument names the navigation action that the flow uses.
        splash.navigateToFlow(NavigationFlow.CollectionDetailFlow(show, "navigateToCollectionDetail"))

        // The nav host's child fragment manager holds the destinations, so the last fragment in it
        // is the screen on top.
        fun shown(): Fragment? = splash.supportFragmentManager.findFragmentById(R.id.nav_host_splash_fragment)?.childFragmentManager?.fragments?.lastOrNull()
        // Returns null until the top screen is a CollectionDetailFragment whose view exists.
        fun grid() = (shown() as? CollectionDetailFragment)?.view?.findViewById<RecyclerView>(R.id.collectionImageRV)
        // Waiting for the view holder at position 2 makes sure that look is laid out and can be
        // clicked, not only counted by the adapter.
        waitUntil("the show's 8 looks") { grid()?.adapter?.itemCount == 8 && grid()!!.findViewHolderForAdapterPosition(2) != null }
        assertEquals("Atelier Noor", shown()!!.requireView().requireViewById<TextView>(R.id.titleCollection).text.toString())

        grid()!!.findViewHolderForAdapterPosition(2)!!.itemView.requireViewById<View>(R.id.collectionImage).performClick()
        waitUntil("the lightbox") { (shown() as? LightBoxFragment)?.view != null }
        val input = LightBoxFragmentArgs.fromBundle(shown()!!.requireArguments()).collectionGalleryInput
        // Position 2 is the index of the tapped look, and the gallery type comes from the grid it
        // was tapped in.
        assertEquals(listOf("collection", "Atelier Noor", "2"), listOf(input.galleryType, input.brandName, input.position.toString()))
    }
}

/*
 * Calls getCollectionGalleryInput with a logger, an empty LightBoxDataModel and a bundle of route
 * arguments, and checks the slug, gallery type, position and street-style flag that come back. A
 * tapped look's route supplies an encoded slug and a gallery type directly, while a deep link
 * supplies separate path parts that come back joined into one slug. The last test passes one such
 * input to LightBoxConstant.getImageDetails.
 */
package com.zenlevia.lightbox

import android.app.Application
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.extensions.encodeURL
import com.zenlevia.lightbox.model.LightBoxDataModel
import com.zenlevia.lightbox.util.LightBoxConstant
import com.zenlevia.lightbox.util.getCollectionGalleryInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The lightbox's input comes from its route (a tapped look) or from its deep links' path parts,
 * and the per-look share text names the collection and the look.
 */
@RunWith(RobolectricTestRunner::class)
class LightBoxRulesTest {
    /**
     * The logger needs a Context, which ApplicationProvider supplies under the Robolectric runner.
     */
    private val logger = CompositeLogger(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun inputFromTheRouteOfATappedLook() {
        // The slug goes in URL-encoded and is asserted plain, so the route path is decoded; the
        // position goes in as the string "4" and comes back as the Int 4.
        val input = getCollectionGalleryInput(logger, LightBoxDataModel(), bundleOf(
            "uri-slug-path-param" to "fashion-shows/resort-2025/veld".encodeURL(),
            "gallery-type-path-param" to "frontRow",
            "item_position_path_param" to "4",
        ))
        assertEquals("fashion-shows/resort-2025/veld", input.slug)
        assertEquals("frontRow", input.galleryType)
        assertEquals(4, input.position)
        assertEquals(false, input.isStreetStyle)
    }

    @Test
    fun inputFromTheDeepLinksPathParts() {
        // The three parts are joined with "/" into "fashion-shows/resort-2025/veld", and the
        // link's "front-row" comes back as "frontRow".
        val show = getCollectionGalleryInput(logger, LightBoxDataModel(), bundleOf(
            "fashion-shows" to "fashion-shows", "season-slug-path-param" to "resort-2025",
            "brand-slug-path-param" to "veld", "galleryType" to "front-row",
        ))
        assertEquals("fashion-shows/resort-2025/veld" to "frontRow", show.slug to show.galleryType)
        assertEquals(false, show.isStreetStyle)
        // With no "fashion-shows" part and the season part "street-style", the slug is
        // "street-style/" plus the brand part, and the flag turns true.
        val streetStyle = getCollectionGalleryInput(logger, LightBoxDataModel(), bundleOf(
            "season-slug-path-param" to "street-style", "brand-slug-path-param" to "paris-fashion-week-spring-2025",
        ))
        assertEquals("street-style/paris-fashion-week-spring-2025", streetStyle.slug)
        assertEquals(true, streetStyle.isStreetStyle)
    }

    @Test
    fun lookShareTextNamesTheCollectionAndTheLook() {
        val input = getCollectionGalleryInput(logger, LightBoxDataModel(), bundleOf(
            "uri-slug-path-param" to "fashion-shows/resort-2025/veld", "gallery-type-path-param" to "collection",
        ))
        // Look 3 gives four lines: a title from the slug ("veld", "resort-2025" come out as "Veld
        // Resort 2025"), a description, "Look3", and the URL with "#3", with the number unchanged
        // in each.
        val text = LightBoxConstant.getImageDetails(3, input, "https://runway.example/veld")
        assertEquals(listOf("Veld Resort 2025", "Fashion Show Collection: See the complete Veld Resort 2025 collection.", "Look3",
            "https://runway.example/veld#3"), text.lines())
    }
}

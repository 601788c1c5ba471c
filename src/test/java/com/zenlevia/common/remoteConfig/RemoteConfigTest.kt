/*
 * Builds Firebase Remote Config with the DI module function the app uses and reads its shipped
 * defaults. It then checks that the event banner config is switched off when it has no banner
 * image.
 */
package com.zenlevia.common.remoteConfig

import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.di.MetGalaModule
import com.dorlador.zenlevia.di.RemoteConfigModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Remote config starts from the defaults the app ships; the event banner is off unless it has an
 * image to show.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun shippedDefaultsGiveNoEventBannerNoTryOnAndNoSponsorTags() {
        val remoteConfig = RemoteConfigModule.provideFirebaseRemoteConfig(AppUnderTest.app)
        val event = MetGalaModule.provideMetGalaRemoteConfig(remoteConfig)
        assertEquals(false, event.isEventEnabled)
        assertEquals(emptyList<EventsModel>(), event.eventsModel)
        assertFalse(remoteConfig.getBoolean(RemoteConfigKeys.VR_FEATURE_TRY_ON_ENABLED))
        // The sponsored-look default is JSON with an empty index array, not an empty string.
        assertEquals("""{"index":[]}""", remoteConfig.getString(RemoteConfigKeys.VR_FEATURE_TRY_ON_COLLECTION_SPONSORED_LOOK_INDEX))
        assertEquals("", remoteConfig.getString(RemoteConfigKeys.FEATURED_SHOWS_FILTER_TAG))
    }

    @Test
    fun anEnabledEventNeedsABannerImage() {
        val noImage = MetGalaRemoteConfig(isEventEnabled = true, eventBannerImageURL = "")
        // The config object is changed in place: enabled with an empty image url becomes not
        // enabled.
        updateBannerAsPerReceivedEventsModel(noImage)
        assertEquals(false, noImage.isEventEnabled)
        val withImage = MetGalaRemoteConfig(isEventEnabled = true, eventBannerImageURL = "http://127.0.0.1/banner.jpg")
        updateBannerAsPerReceivedEventsModel(withImage)
        assertTrue(withImage.isEventEnabled!!)
    }
}

/*
 * Copies Firebase Remote Config values into a MetGalaRemoteConfig object, reading one key from
 * RemoteConfigKeys for each field, and then applies a banner rule. configureMetGalaData reads the
 * plain string and boolean values and calls eventsModel to parse a JSON list. Its last step,
 * updateBannerAsPerReceivedEventsModel, reads eventBannerImageURL and can override isEventEnabled,
 * so it has to run after both are set. The object is changed in place and nothing is returned.
 */
package com.zenlevia.common.remoteConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

fun FirebaseRemoteConfig.configureMetGalaData(metGalaRemoteConfig: MetGalaRemoteConfig) {
    metGalaRemoteConfig.bannerCneVideoId = getString(RemoteConfigKeys.BANNER_CNE_VIDEO_ID)
    metGalaRemoteConfig.isVideoBannerMediaContent =
        getBoolean(RemoteConfigKeys.IS_VIDEO_BANNER_MEDIA_CONTENT)

    metGalaRemoteConfig.eventFashionTitle = getString(RemoteConfigKeys.EVENT_FASHION_TITLE)
    metGalaRemoteConfig.eventFashionSlug = getString(RemoteConfigKeys.EVENT_FASHION_SLUG)
    metGalaRemoteConfig.eventFashionURL = getString(RemoteConfigKeys.EVENT_FASHION_URL)

    metGalaRemoteConfig.eventSeasonSlug = getString(RemoteConfigKeys.EVENT_SEASON_SLUG)
    metGalaRemoteConfig.eventSeasonName = getString(RemoteConfigKeys.EVENT_SEASON_NAME)
    metGalaRemoteConfig.eventSeasonId = getString(RemoteConfigKeys.EVENT_SEASON_ID)

    metGalaRemoteConfig.eventBrandSlug = getString(RemoteConfigKeys.EVENT_BRAND_SLUG)
    metGalaRemoteConfig.eventBrandName = getString(RemoteConfigKeys.EVENT_BRAND_NAME)
    metGalaRemoteConfig.eventBrandId = getString(RemoteConfigKeys.EVENT_BRAND_ID)

    // If the stored JSON cannot be parsed, Moshi throws out of this call, and every field assigned
    // below it keeps its previous value.
    metGalaRemoteConfig.eventsModel = eventsModel()

    metGalaRemoteConfig.invitationLabel = getString(RemoteConfigKeys.INVITATION_LABEL)

    metGalaRemoteConfig.eventTitle = getString(RemoteConfigKeys.EVENT_TITLE)

    metGalaRemoteConfig.announcementLabel = getString(RemoteConfigKeys.ANNOUNCEMENT_LABEL)

    metGalaRemoteConfig.eventVideosCategory = getString(RemoteConfigKeys.EVENT_VIDEO_CATEGORY)
    metGalaRemoteConfig.allVideosCategory = getString(RemoteConfigKeys.ALL_VIDEO_CATEGORY)

    metGalaRemoteConfig.eventBannerImageURL = getString(RemoteConfigKeys.EVENT_BANNER_IMAGE_URL)

    // This remote value is only provisional, because the banner rule at the end of this function
    // can turn it off.
    metGalaRemoteConfig.isEventEnabled = getBoolean(RemoteConfigKeys.IS_EVENT_ENABLED)

    metGalaRemoteConfig.isEventClickable = getBoolean(RemoteConfigKeys.IS_EVENT_CLICKABLE)

    metGalaRemoteConfig.isEventGoing = getBoolean(RemoteConfigKeys.IS_EVENT_GOING)

    metGalaRemoteConfig.sponsorLogoImageName = getString(RemoteConfigKeys.SPONSOR_LOGO_IMAGE_NAME)

    updateBannerAsPerReceivedEventsModel(metGalaRemoteConfig)
}

/**
 * Builds a new Moshi instance on every call. The parameterized List type is needed because the
 * element type is otherwise lost to erasure. Adding KotlinJsonAdapterFactory last lets the
 * built-in adapters handle standard types first.
 */
fun FirebaseRemoteConfig.eventsModel(): List<EventsModel>? {
    val eventsModel = get(RemoteConfigKeys.EVENT_MODEL)
    val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    val adapter: JsonAdapter<List<EventsModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventsModel::class.java))
    // A literal JSON null gives a null list rather than an empty one.
    return adapter.fromJson(eventsModel.asString())
}

fun updateBannerAsPerReceivedEventsModel(metGalaRemoteConfig: MetGalaRemoteConfig) {
    // Don't show events banner if image url is empty
    if (metGalaRemoteConfig.eventBannerImageURL.isNullOrEmpty()) {
        // For example, a URL of "" forces false even when the remote flag is true. A non-empty URL
        // leaves the remote flag unchanged and never forces it to true.
        metGalaRemoteConfig.isEventEnabled = false
    }
}

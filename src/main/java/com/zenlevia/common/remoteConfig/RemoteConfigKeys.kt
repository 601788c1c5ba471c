/*
 * Holds the Remote Config parameter names used as lookup keys. Each string must match the remote
 * parameter name exactly. Otherwise FirebaseRemoteConfig returns its static defaults, "" for
 * strings and false for booleans, and gives no error.
 */
package com.zenlevia.common.remoteConfig

object RemoteConfigKeys {
    const val BANNER_CNE_VIDEO_ID = "bannerCneVideoId"
    const val IS_VIDEO_BANNER_MEDIA_CONTENT = "isVideoBannerMediaContent"

    const val EVENT_FASHION_TITLE = "eventFashionTitle"
    const val EVENT_FASHION_SLUG = "eventFashionSlug"
    const val EVENT_FASHION_URL = "eventFashionURL"

    const val EVENT_SEASON_SLUG = "eventSeasonSlug"
    const val EVENT_SEASON_NAME = "eventSeasonName"
    const val EVENT_SEASON_ID = "eventSeasonId"

    const val EVENT_BRAND_SLUG = "eventBrandSlug"
    const val EVENT_BRAND_NAME = "eventBrandName"
    const val EVENT_BRAND_ID = "eventBrandId"

    /**
     * The value is a JSON array that eventsModel() parses into a List of EventsModel.
     */
    const val EVENT_MODEL = "eventsModel"

    const val INVITATION_LABEL = "invitationLabel"
    const val EVENT_TITLE = "eventTitle"
    const val ANNOUNCEMENT_LABEL = "announcementLabel"

    const val EVENT_VIDEO_CATEGORY = "eventVideosCategory"
    const val ALL_VIDEO_CATEGORY = "allVideosCategory"

    /**
     * An empty value here disables the event banner, whatever IS_EVENT_ENABLED says.
     */
    const val EVENT_BANNER_IMAGE_URL = "eventBannerImageURL"

    const val IS_EVENT_ENABLED = "isEventEnabled"
    const val IS_EVENT_CLICKABLE = "isEventClickable"
    const val IS_EVENT_GOING = "isEventGoing"

    const val SPONSOR_LOGO_IMAGE_NAME = "sponsorLogoImageName"

    //VR Info
    const val VR_FEATURE_TRY_ON_ENABLED = "vr_feature_tryOnCollectionEnabled"
    const val VR_FEATURE_TRY_ON_COLLECTION_MODEL_IMAGE = "vr_feature_tryOnCollection_modelImage"
    const val VR_FEATURE_TRY_ON_COLLECTION_SPONSORED_LOOK_INDEX = "vr_feature_tryOnCollection_sponsoredLookIndex"

    //Sponsor tags
    const val FEATURED_SHOWS_FILTER_TAG = "sponsorTags"
}

/*
 * Holds settings for an event banner and event listing as mutable, nullable values that all
 * default to null. An instance can be created empty and filled field by field, so readers must
 * handle null everywhere, including the three-state Boolean flags.
 */
package com.zenlevia.common.remoteConfig

/**
 * As a data class, equality, hashing and copy cover every property, and eventsModel is compared
 * through List equality.
 */
data class MetGalaRemoteConfig(
    var bannerCneVideoId: String? = null,
    var isVideoBannerMediaContent: Boolean? = null,
    var eventFashionTitle: String? = null,
    var eventFashionSlug: String? = null,
    var eventFashionURL: String? = null,
    var eventSeasonSlug: String? = null,
    var eventSeasonName: String? = null,
    var eventSeasonId: String? = null,
    var eventBrandSlug: String? = null,
    var eventBrandName: String? = null,
    var eventBrandId: String? = null,
    var eventsModel: List<EventsModel>? = null,
    var invitationLabel: String? = null,
    var eventTitle: String? = null,
    var announcementLabel: String? = null,
    var eventVideosCategory: String? = null,
    var allVideosCategory: String? = null,
    var eventBannerImageURL: String? = null,
    var isEventEnabled: Boolean? = null,
    var isEventClickable: Boolean? = null,
    var isEventGoing: Boolean? = null,
    var sponsorLogoImageName: String? = null,
)

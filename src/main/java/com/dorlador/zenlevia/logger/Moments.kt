/*
 * Moment names passed as the momentName argument of startMoment and endMoment, so the string
 * value, not the property name, is what reaches the logger. Each const val is a compile-time
 * constant inlined where it is used, so code that uses a constant must be recompiled to see a
 * changed value.
 */
package com.dorlador.zenlevia.logger

object Moments {
    const val applyFilter = "applyFilter"
    const val retryFilter = "retryFilter"
    const val collection = "collection"
    const val fetchDesigners = "fetchDesigners"
    const val fetchSeasons = "fetchSeasons"
    const val uploadAvatar = "uploadAvatar"
    const val ssoLogin = "ssoLogin"
    const val ssoLogout = "ssoLogout"
    const val privacyPolicy = "privacyPolicy"
    const val doNotSellMyPersonalInfo = "doNotSellMyPersonalInfo"
    /**
     * Values do not always match property names: latestShowsIdentifier holds "latestShows" and
     * featuredIdentifier holds "featuredShows".
     */
    const val latestShowsIdentifier = "latestShows"
    const val featuredIdentifier = "featuredShows"
    const val navigateToCollectionDetail = "navigateToCollectionDetail"
    const val allShowsToDetails = "allShowsToDetails"
    const val latestShowsBannerToDetail = "latestShowsBannerToDetail"
    const val latestShowsToDetail = "latestShowsToDetail"
    const val detailToLightBoxExperience = "detailToLightBoxExperience"
    const val detailShareButton = "detailShareButton"
    const val detailBookmarkButton = "detailBookmarkButton"
    const val savePhoto = "savePhoto"
    const val designersToAllShows = "designersToAllShows"
    const val seasonsToAllShows = "seasonsToAllShows"
    const val avatarProcessing = "avatarProcessing"
    const val avatarFetch = "avatarFetch"
    const val lightBoxExperienceShareButton = "lightBoxExperienceShareButton"
    const val lightBoxExperienceBookmarkButton = "lightBoxExperienceBookmarkButton"
    const val lightBoxExperienceSlideNewImage = "lightBoxExperienceSlideNewImage"
    /**
     * The value is "featuredShowsToDetail", which matches featuredIdentifier's value rather than
     * this property's name.
     */
    const val featuredToDetail = "featuredShowsToDetail"
    const val streetStyleToLightBoxExperience = "streetStyleToLightBoxExperience"
    /**
     * One constant for each featured-tab filter option; adding an option means adding a matching
     * name here.
     */
    const val featuredTabFilterAll = "featuredTabFilterAll"
    const val featuredTabFilterRtw = "featuredTabFilterRtw"
    const val featuredTabFilterAccessories = "featuredTabFilterAccessories"
    const val featuredTabFilterDenim = "featuredTabFilterDenim"
    const val featuredTabFilterMensWear = "featuredTabFilterMensWear"
    const val featuredTabFilterAthleisure = "featuredTabFilterAthleisure"
    const val featuredTabFilterBridal = "featuredTabFilterBridal"
    const val rateOurApp = "rateOurApp"
    const val feedback = "feedback"
    const val inviteFriends = "inviteFriends"
    const val review = "review"
    const val introVideo = "introVideo"
}

/*
 * Mutable data holder for an event's title, galleyCollectionType, index and slug; every field is
 * nullable and defaults to null.
 */
package com.zenlevia.common.remoteConfig

data class EventsModel(var eventTitle: String? = null,
                       var galleyCollectionType: String? = null,
                       var eventIndex: Int? = null,var eventSlug:String? =null
) {
}

package com.elvavex.janussdk.android.events

/**
 * The kinds of event that the privacy experience reports.
 */
enum class JanusEventType {
    EXPERIENCE_SHOWN,
    EXPERIENCE_INTERACTION,
    EXPERIENCE_CLOSED,
    EXPERIENCE_SELECTION_UPDATING,
    EXPERIENCE_SELECTION_UPDATED
}

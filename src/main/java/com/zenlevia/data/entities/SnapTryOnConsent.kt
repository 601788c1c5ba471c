/*
 * Room row recording whether each amgUUID accepted the terms; consentDateTime defaults to epoch
 * milliseconds, as text, at construction.
 */
package com.zenlevia.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "snapTryOnConsent")
data class SnapTryOnConsent(
    @PrimaryKey val amgUUID: String,
    var termsAndConditionsAccepted: Boolean,
    val consentDateTime: String = System.currentTimeMillis().toString()
)

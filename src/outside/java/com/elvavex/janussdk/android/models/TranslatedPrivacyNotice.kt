/*
 * Wraps a privacy notice and an optional translation, exposing display text that prefers the
 * translation and falls back to the notice's own fields.
 */
package com.elvavex.janussdk.android.models

data class TranslatedPrivacyNotice(
    val originalNotice: PrivacyNotice,
    val resolvedTranslation: PrivacyNoticeTranslation?
) {
    /**
     * With no translation and a null name, the title is "Unknown Notice".
     */
    val title: String
        get() = resolvedTranslation?.title ?: originalNotice.name ?: "Unknown Notice"

    val description: String
        get() = resolvedTranslation?.description ?: originalNotice.internalDescription ?: ""

    val noticeKey: String
        get() = originalNotice.noticeKey ?: ""

    val consentMechanism: String
        get() = originalNotice.consentMechanism

    val defaultPreference: String
        get() = originalNotice.defaultPreference

    /**
     * This is null whenever no translation resolved, even though the notice exists.
     */
    val privacyNoticeHistoryId: String?
        get() = resolvedTranslation?.privacyNoticeHistoryId
}

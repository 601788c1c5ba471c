package com.elvavex.janussdk.android.models

import java.util.Date

/**
 * ExperienceConfig model; every field is optional.
 */
data class ExperienceConfig(
    val name: String? = null,
    val disabled: Boolean? = null,
    val dismissable: Boolean? = null,
    val showLayer1Notices: Boolean? = null,
    val layer1ButtonOptions: String? = null,
    val allowLanguageSelection: Boolean? = null,
    val autoDetectLanguage: Boolean? = null,
    val autoSubdomainCookieDeletion: Boolean? = null,
    val regions: List<String>? = null,
    val id: String? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val component: String? = null,
    val translations: List<ExperienceConfigTranslation>? = null,
    val properties: List<PropertyInfo>? = null
)

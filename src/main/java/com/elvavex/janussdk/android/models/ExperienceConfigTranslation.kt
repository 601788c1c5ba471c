package com.elvavex.janussdk.android.models

/**
 * One translation of an [ExperienceConfig] (no field of it is read).
 */
class ExperienceConfigTranslation

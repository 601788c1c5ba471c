package com.elvavex.janussdk.android.models

/**
 * A property an [ExperienceConfig] applies to (no field of it is read).
 */
class PropertyInfo

/*
 * Describes a profile row with a mutable name and text, plus fixed action and divider flags.
 */
package com.zenlevia.domain.models

data class ProfileSection(var sectionName: String,
                          val action: Boolean,
                          val divider: Boolean,
                          var sectionText: String ="")

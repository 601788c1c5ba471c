/*
 * Collects ad properties through a chainable builder nested two classes deep. Each setter stores
 * its argument and returns the same builder, so calls chain. build() copies the five current
 * values into an app.tracking.AdProperties object. The builder keeps its state after build(), so a
 * later build() reflects any further setter calls.
 */
package com.welredor.android

import androidx.annotation.Keep

class AdTracker {
    class AdProperties {
        @Keep
        class Builder {
            private var title: String? = null
            private var durationInSeconds: Int? = null
            private var isMuted: Boolean? = null
            private var campaignId: String? = null
            private var creativeId: String? = null

            private fun updateDurationInSeconds(value: Int?) {
                // Null counts as 0 only for the range check. The stored value is still the
                // argument itself, so passing null resets the duration to unset.
                val duration = value ?: 0
                if (duration < 0) {
                    throw IllegalArgumentException("Duration should not be negative")
                }
                this.durationInSeconds = value
            }

            /**
             * Values are passed by position: title, duration, muted flag, campaign ID, creative
             * ID.
             */
            fun build(): app.tracking.AdProperties {
                return app.tracking.AdProperties(title,
                    durationInSeconds, isMuted, campaignId,
                    creativeId)
            }

            fun setCampaignId(campaignId: String?): Builder {
                this.campaignId = campaignId
                return this
            }

            fun setCreativeId(creativeId: String?): Builder {
                this.creativeId = creativeId
                return this
            }

            fun setIsMuted(isMuted: Boolean?): Builder {
                this.isMuted = isMuted
                return this
            }

            fun setTitle(title: String?): Builder {
                this.title = title
                return this
            }

            fun setDurationInSeconds(durationInSeconds: Int?): Builder {
                updateDurationInSeconds(durationInSeconds)
                return this
            }
        }
    }
}

/*
 * Builds a consent SDK configuration from a new builder with no options set.
 */
package com.zenlevia.profile.util

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration

object OneTrustUtils {
    fun getOTConfiguration(): OTConfiguration {
        val builder = OTConfiguration.OTConfigurationBuilder.newInstance()
        return builder.build()
    }
}

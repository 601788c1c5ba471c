package com.zenlevia.onetrust

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration

/**
 * Builds a default OTConfiguration with no options set, which loadUI passes when showing the
 * banner.
 */
object OneTrustUtils {
    fun getOTConfiguration(): OTConfiguration {
        val configBuilder: OTConfiguration.OTConfigurationBuilder =
            OTConfiguration.OTConfigurationBuilder.newInstance()
        return configBuilder.build()
    }
}

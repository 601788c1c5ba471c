// Stand-in for the consent SDK (OneTrust headless SDK, not served here): no consent server is
// reached; choices are kept in the app's shared preferences.
package com.lansano.otpublishers.headless.Public.DataModel;

public class OTConfiguration {
    public static class OTConfigurationBuilder {
        public static OTConfigurationBuilder newInstance() {
            return new OTConfigurationBuilder();
        }

        public OTConfiguration build() {
            return new OTConfiguration();
        }
    }
}

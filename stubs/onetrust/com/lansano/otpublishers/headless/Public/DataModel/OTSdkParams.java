// Stand-in for the consent SDK (OneTrust headless SDK, not served here): no consent server is
// reached; choices are kept in the app's shared preferences.
package com.lansano.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
    private final OTUXParams otuxParams;

    private OTSdkParams(OTUXParams otuxParams) {
        this.otuxParams = otuxParams;
    }

    public OTUXParams getOTUXParams() {
        return otuxParams;
    }

    public static class SdkParamsBuilder {
        private OTUXParams otuxParams;

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setOTUXParams(OTUXParams params) {
            otuxParams = params;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(otuxParams);
        }
    }
}

// Stand-in for the consent SDK (OneTrust headless SDK, not served here): no consent server is
// reached; choices are kept in the app's shared preferences.
package com.lansano.otpublishers.headless.Public.DataModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OTUXParams {
    private final JSONObject uxParam;

    private OTUXParams(JSONObject uxParam) {
        this.uxParam = uxParam;
    }

    public JSONObject getUxParam() {
        return uxParam;
    }

    public static class OTUXParamsBuilder {
        private final JSONObject uxParam = new JSONObject();

        public static OTUXParamsBuilder newInstance() {
            return new OTUXParamsBuilder();
        }

        public OTUXParamsBuilder setOTSDKTheme(String theme) {
            try {
                uxParam.put("OTSDKTheme", theme);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public OTUXParams build() {
            return new OTUXParams(uxParam);
        }
    }
}

// Stand-in for the consent SDK (OneTrust headless SDK, not served here): no consent server is
// reached; choices are kept in the app's shared preferences.
package com.lansano.otpublishers.headless.Public.OTUIDisplayReason;

/** Why the SDK showed a view. */
public class OTUIDisplayReason {
    private final String reason;

    public OTUIDisplayReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}

// Stand-in for the Embrace logging SDK's app framework kinds (no registry serves it): the
// frameworks that an app reporting to it can be written in.
package io.embrace.android.embracesdk.internal.payload;

public enum AppFramework {
    NATIVE,
    REACT_NATIVE,
    UNITY,
    FLUTTER
}

package app.notification;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat$Token;

/**
 * Helper for Notification.MediaStyle operations.
 */
public abstract class MediaStyleHelper {

    /**
     * Creates a new android.app.Notification.MediaStyle instance.
     */
    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    /**
     * Configures a MediaStyle with optional compact actions and media session token.
     *
     * @param style            The MediaStyle instance to configure.
     * @param compactViewIndices Action indices to show in compact view, or null to skip.
     * @param mediaSessionToken  The MediaSession token, or null to skip.
     * @return The configured MediaStyle.
     */
    public static Notification.MediaStyle configureMediaStyle(
            Notification.MediaStyle style,
            int[] compactViewIndices,
            MediaSessionCompat$Token mediaSessionToken
    ) {
        // A null array leaves the style's compact-view actions as they were.
        if (compactViewIndices != null) {
            setCompactActions(style, compactViewIndices);
        }
        // A null token leaves any session already on the style in place.
        if (mediaSessionToken != null) {
            // The compat token's K field is cast to the platform token; anything else stored there
            // throws ClassCastException.
            setMediaSession(style, (MediaSession.Token) mediaSessionToken.K);
        }
        // Returns the same instance it was given, so calls can be nested.
        return style;
    }

    /**
     * Sets the MediaSession token on a MediaStyle.
     */
    public static void setMediaSession(Notification.MediaStyle style, MediaSession.Token token) {
        style.setMediaSession(token);
    }

    /**
     * Applies a MediaStyle to a notification builder.
     */
    public static void applyStyle(Notification.Builder builder, Notification.MediaStyle style) {
        builder.setStyle(style);
    }

    /**
     * Configures which media actions appear in the compact notification view.
     */
    public static void setCompactActions(Notification.MediaStyle style, int... actionIndices) {
        style.setShowActionsInCompactView(actionIndices);
    }
}

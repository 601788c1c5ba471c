/*
 * Chooses a platform notification style by styleType and applies it to the Notification.Builder
 * carried in a BeaconScanner. getClassName reports the matching compat class name.
 */
package app.notification;

import android.app.Notification;
import android.os.Build;

import app.notify.JanusWebViewClient;
import app.notify.NotificationStyle;
import app.scanner.BeaconScanner;

/**
 * Applies platform-specific notification styles to a notification builder.
 *
 * <p>Style type 0 applies a MediaStyle; every other type applies the decorated
 * custom view style.
 */
public final class NotificationStyleApplier extends NotificationStyle {

    public final int styleType;

    public NotificationStyleApplier(int styleType) {
        super();
        this.styleType = styleType;
    }

    @Override
    public final void apply(BeaconScanner builder) {
        switch (styleType) {
            case 0: {
                Notification.Builder notif = (Notification.Builder) builder.builder;
                // From API level 34 on, the fresh MediaStyle first passes through
                // MediaStyleApi34Helper.configure with null, 0, null and false. On both paths no
                // compact actions or session token are set, since configureMediaStyle skips both
                // nulls.
                if (Build.VERSION.SDK_INT >= 34) {
                    MediaStyleHelper.applyStyle(
                            notif,
                            MediaStyleHelper.configureMediaStyle(
                                    MediaStyleApi34Helper.configure(
                                            MediaStyleHelper.createMediaStyle(), null, 0, null, Boolean.FALSE),
                                    null, null));
                } else {
                    MediaStyleHelper.applyStyle(
                            notif,
                            MediaStyleHelper.configureMediaStyle(
                                    MediaStyleHelper.createMediaStyle(), null, null));
                }
                return;
            }

            default:
                ((Notification.Builder) builder.builder).setStyle(JanusWebViewClient.createStyle());
                return;
        }
    }

    @Override
    public String getClassName() {
        // Only type 1 returns the decorated custom view class name; every other type, including 0,
        // defers to the superclass.
        switch (styleType) {
            case 1:
                return "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle";
            default:
                return super.getClassName();
        }
    }
}

/*
 * Turns a push message into a platform notification. prepareMessage picks the channel, tag and id.
 * buildNotification then fills title, text, color, icon, priority, visibility, large icon and
 * summary from the message's string extras. Before the build, applyNotificationExtras adds a
 * public version, wearable extensions, action buttons and a style. buildNotification reads the
 * channel that prepareMessage stored on the InstanceManager. The same int and Object fields also
 * act as the state of readNextNibble and readNextLong, which give them different meanings.
 */
package app.media;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.b0_2;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UALog;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import app.consent.BackgroundExecutors;
import app.core.IdGenerator;
import app.events.PlatformPluginHolder;
import app.json.JsonFields;
import app.json.JsonNode;
import app.json.JsonParseError;
import app.notify.ActionBuilderFactory;
import app.notify.AppComponent;
import app.notify.BaseNotificationStyle;
import app.notify.ExperienceLoadCallback;
import app.notify.GeneratedRepliesCompat;
import app.notify.JanusLogBridge;
import app.notify.NotificationAction;
import app.notify.NotificationBuilder;
import app.notify.PictureStyle;
import app.notify.RemoteInputSpec;
import app.push.ActionGroup;
import app.push.ImageFetcher;
import app.push.InstanceManager;
import app.result.NotificationResult;
import app.util.HedSerializer;
import app.util2.CoreUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PushNotificationBuilder implements NotificationSettings {
    /**
     * Label, icon, large icon and accent color hold notification defaults; readNextNibble and
     * readNextLong reuse these same fields as counters, bit width, head index, mask and cached
     * byte.
     */
    public int labelResId;
    public int iconResId;
    public int largeIconResId;
    public int accentColor;
    /**
     * Holds the channel id String for notification building, while readNextNibble casts it to a
     * HedSerializer and readNextLong casts it to a long[].
     */
    public Object channelId;

    /**
     * Defaults come from the config options, with a fallback chain for the small icon. A zero
     * config icon is replaced by the application icon. If that is also zero, it is replaced by the
     * drawable named ua_default_ic_notification in the app package, and getIdentifier yields 0 if
     * no such drawable exists.
     */
    public PushNotificationBuilder(Context context, AirshipConfigOptions airshipConfigOptions) {
        labelResId = context.getApplicationInfo().labelRes;
        iconResId = airshipConfigOptions.x;
        largeIconResId = airshipConfigOptions.y;
        accentColor = airshipConfigOptions.z;
        String str = airshipConfigOptions.A;
        // A null configured channel falls back to the default channel name.
        channelId = str != null ? str : "com.urbanairship.default";
        if (iconResId == 0) {
            int i = context.getApplicationInfo().icon;
            iconResId = i;
            if (i == 0) {
                iconResId = context.getResources().getIdentifier("ua_default_ic_notification", "drawable", context.getPackageName());
            }
        }
        labelResId = context.getApplicationInfo().labelRes;
    }

    @Override
    public int getLabelResId() {
        return labelResId;
    }

    @Override
    public int getDefaultPriority() {
        return -1;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public String getChannelId() {
        return (String) channelId;
    }

    public int getLargeIconResId() {
        return largeIconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Builds a notification only when the ALERT extra is non-empty; otherwise it returns a result
     * with no notification and status 2. A successful build returns status 0.
     */
    public NotificationResult buildNotification(Context context, InstanceManager airshipNotification) {
        PushMessage pushMessage = airshipNotification.message;
        if (CoreUtils.isNullOrEmpty((String) pushMessage.K.get("com.urbanairship.push.ALERT"))) {
            return new NotificationResult((Notification) null, 2);
        }
        // The title comes from the title extra if present, else from the app label when labelResId
        // is nonzero, else it stays null.
        String title = null;
        if ((String) pushMessage.K.get("com.urbanairship.title") != null) {
            title = (String) pushMessage.K.get("com.urbanairship.title");
        } else if (labelResId != 0) {
            title = context.getString(labelResId);
        }
        // The builder targets the channel stored on the InstanceManager, so prepareMessage must
        // already have resolved it.
        NotificationBuilder builder = new NotificationBuilder(context, airshipNotification.channelId);
        builder.contentTitle = NotificationBuilder.toText(title);
        builder.contentText = NotificationBuilder.toText((String) pushMessage.K.get("com.urbanairship.push.ALERT"));
        builder.setFlag(16, true);
        // parseBoolean gives false for a missing extra and ignores case, so only a value like
        // "true" or "TRUE" turns local-only on.
        builder.localOnly = Boolean.parseBoolean((String) pushMessage.K.get("com.urbanairship.local_only"));
        // The icon color defaults to the configured accent color. An icon_color string that
        // Color.parseColor rejects is logged and the default is kept; e.g. "#FF0000" replaces it,
        // "reddish" does not.
        Integer color = Integer.valueOf(getAccentColor());
        String colorString = (String) pushMessage.K.get("com.urbanairship.icon_color");
        if (colorString != null) {
            try {
                color = Integer.valueOf(Color.parseColor(colorString));
            } catch (IllegalArgumentException e) {
                UALog.w("Unrecognized icon color string: %s. Using default color: %s", colorString, color);
            }
        }
        builder.color = color.intValue();
        // The small icon is written straight onto the platform Notification held by the builder
        // rather than through a setter.
        int icon = pushMessage.d(getIconResId(), context);
        Notification notification = builder.notification;
        notification.icon = icon;
        // Priority is clamped to [-2, 2]; a missing or invalid value means 0.
        int priority = 0;
        // For example "7" becomes 2, "-9" becomes -2, and "high" throws NumberFormatException and
        // leaves 0.
        try {
            String priorityString = (String) pushMessage.K.get("com.urbanairship.priority");
            if (!CoreUtils.isNullOrEmpty(priorityString)) {
                int parsedPriority = Integer.parseInt(priorityString);
                if (parsedPriority > 2) {
                    parsedPriority = 2;
                }
                priority = Math.max(parsedPriority, -2);
            }
        } catch (NumberFormatException e) {
        }
        builder.priority = priority;
        builder.category = (String) pushMessage.K.get("com.urbanairship.category");
        // Visibility is clamped to [-1, 1]; a missing or invalid value means 1.
        int visibility = 1;
        // For example "5" keeps 1, "-3" becomes -1, "0" stays 0, and a non-number leaves 1.
        try {
            String visibilityString = (String) pushMessage.K.get("com.urbanairship.visibility");
            if (!CoreUtils.isNullOrEmpty(visibilityString)) {
                int parsedVisibility = Integer.parseInt(visibilityString);
                if (parsedVisibility <= 1) {
                    visibility = parsedVisibility;
                }
                visibility = Math.max(visibility, -1);
            }
        } catch (NumberFormatException e) {
        }
        builder.visibility = visibility;
        // defaults and flags are set on the underlying Notification directly; bit 1 is OR-ed in so
        // that flags set earlier are kept.
        notification.defaults = -1;
        notification.flags = 1 | notification.flags;
        int largeIcon = getLargeIconResId();
        // A zero large icon id means none is configured, so no bitmap is decoded.
        if (largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        if ((String) pushMessage.K.get("com.urbanairship.summary") != null) {
            builder.subText = NotificationBuilder.toText((String) pushMessage.K.get("com.urbanairship.summary"));
        }
        // The builder goes through applyNotificationExtras before build, so the public version,
        // actions and style are part of the built notification.
        return new NotificationResult(applyNotificationExtras(context, builder, airshipNotification).build(), 0);
    }

    /**
     * Resolves the channel and id for a message. A notification_channel extra overrides the
     * configured channel. Any channel other than the default for which the lookup through
     * UAirship.i() returns null is replaced by the default, and an error is logged.
     */
    public InstanceManager prepareMessage(PushMessage pushMessage) {
        String channel = getChannelId();
        String channelOverride = (String) pushMessage.K.get("com.urbanairship.notification_channel");
        if (channelOverride != null) {
            channel = channelOverride;
        }
        if (channel != null) {
            if (!"com.urbanairship.default".equals(channel) && UAirship.i().i.q.e(channel) == null) {
                UALog.e("Notification channel %s does not exist. Falling back to %s", channel, "com.urbanairship.default");
                channel = "com.urbanairship.default";
            }
        } else {
            channel = "com.urbanairship.default";
        }
        InstanceManager arguments = new InstanceManager(pushMessage);
        arguments.channelId = channel;
        // The tag is read once and stored on the arguments whether or not it is null.
        String tag = (String) pushMessage.K.get("com.urbanairship.notification_tag");
        int notificationId;
        // Every tagged message gets id 100, so only the tag tells tagged notifications apart.
        if ((String) pushMessage.K.get("com.urbanairship.notification_tag") != null) {
            notificationId = 100;
        } else {
            // Untagged notifications take ids from a rolling counter stored in preferences.
            notificationId = UAirship.b().getSharedPreferences("com.urbanairship.notificationidgenerator", 0).getInt("count", 1000) + 1;
            // Ids run from 1001 to 1040. The stored count starts at 1000, and each call stores the
            // new id. Once the id reaches 1040 the count is reset to 1000, yet 1040 itself is
            // still returned. E.g. a stored 1039 gives id 1040 and a reset, so the next id is
            // 1001.
            if (notificationId < 1040) {
                UALog.v("Incrementing notification ID count");
                SharedPreferences.Editor edit = UAirship.b().getSharedPreferences("com.urbanairship.notificationidgenerator", 0).edit();
                edit.putInt("count", notificationId);
                edit.apply();
            } else {
                UALog.v("Resetting notification ID count");
                SharedPreferences.Editor edit = UAirship.b().getSharedPreferences("com.urbanairship.notificationidgenerator", 0).edit();
                edit.putInt("count", 1000);
                edit.apply();
            }
            UALog.v("Notification ID: %s", Integer.valueOf(notificationId));
        }
        arguments.tag = tag;
        arguments.notificationId = notificationId;
        return new InstanceManager(arguments);
    }

    /**
     * Adds, in order, a public version, wearable extensions, interactive action buttons and a
     * style, then returns the same builder. Each part comes from its own string extra, and a
     * missing or unparsable payload skips only its own part.
     */
    public NotificationBuilder applyNotificationExtras(Context context, NotificationBuilder builder, InstanceManager airshipNotification) {
        PushMessage pushMessage = airshipNotification.message;
        // IdGenerator serves only as a holder: prefix keeps the context, currentId the arguments,
        // start the accent color, lastId the large icon and step the small icon. The app icon
        // first stored in step is overwritten before step is read.
        IdGenerator generator = new IdGenerator();
        generator.prefix = context;
        generator.currentId = airshipNotification;
        generator.step = context.getApplicationInfo().icon;
        generator.start = getAccentColor();
        generator.lastId = getLargeIconResId();
        generator.step = pushMessage.d(getIconResId(), context);
        Context publicContext = (Context) generator.prefix;
        InstanceManager publicArguments = (InstanceManager) generator.currentId;
        PushMessage publicMessage = publicArguments.message;
        // The public version is built only when public_notification is non-empty. Its title, alert
        // and summary fields fill a second builder on the same channel, which uses the same accent
        // color, small icon and large icon as the main one.
        if (!CoreUtils.isNullOrEmpty((String) publicMessage.K.get("com.urbanairship.public_notification"))) {
            try {
                JsonFields publicJson = JsonNode.parse((String) publicMessage.K.get("com.urbanairship.public_notification")).asFields();
                NotificationBuilder publicBuilder = new NotificationBuilder(publicContext, publicArguments.channelId);
                publicBuilder.contentTitle = NotificationBuilder.toText(publicJson.get("title").asStringOrEmpty());
                publicBuilder.contentText = NotificationBuilder.toText(publicJson.get("alert").asStringOrEmpty());
                publicBuilder.color = generator.start;
                publicBuilder.setFlag(16, true);
                int publicIcon = generator.step;
                publicBuilder.notification.icon = publicIcon;
                if (generator.lastId != 0) {
                    publicBuilder.setLargeIcon(BitmapFactory.decodeResource(publicContext.getResources(), generator.lastId));
                }
                // Sub-text is set only when a summary key is present in the public payload.
                if (publicJson.entries.containsKey("summary")) {
                    publicBuilder.subText = NotificationBuilder.toText(publicJson.get("summary").asStringOrEmpty());
                }
                builder.publicVersion = publicBuilder.build();
            } catch (JsonParseError e) {
                // A parse error is logged, and the notification goes on without a public version.
                UALog.e(e, "Failed to parse public notification.");
            }
        }

        // Wearable extensions
        PlatformPluginHolder wearable = new PlatformPluginHolder();
        // PlatformPluginHolder serves only to carry the application context and the arguments into
        // the wearable block.
        wearable.context = context.getApplicationContext();
        wearable.arguments = airshipNotification;
        InstanceManager wearableArguments = (InstanceManager) wearable.arguments;
        String wearablePayload = (String) wearableArguments.message.K.get("com.urbanairship.wearable");
        // The labeled block lets a missing or unparsable wearable payload jump straight to the
        // action buttons without attaching an extensions bundle.
        wearableExtensions:
        {
            if (wearablePayload == null) {
                break wearableExtensions;
            }
            JsonFields wearableJson;
            try {
                wearableJson = JsonNode.parse(wearablePayload).asFields();
            } catch (JsonParseError e) {
                UALog.e(e, "Failed to parse wearable payload.");
                break wearableExtensions;
            }
            JanusLogBridge extender = new JanusLogBridge();
            String wearableType = wearableJson.get("interactive_type").asString();
            // Actions come from the wearable JSON's interactive_actions; if that string is null or
            // empty, the message-level interactive_actions extra is used instead.
            String wearableActions = wearableJson.get("interactive_actions").toJsonString(Boolean.FALSE);
            if (CoreUtils.isNullOrEmpty(wearableActions)) {
                wearableActions = (String) wearableArguments.message.K.get("com.urbanairship.interactive_actions");
            }
            // Actions are created only when interactive_type is non-empty and a group is found for
            // it. Otherwise the action list stays empty and no actions key is written.
            if (!CoreUtils.isNullOrEmpty(wearableType)) {
                ActionGroup wearableGroup = UAirship.i().i.f(wearableType);
                if (wearableGroup != null) {
                    ArrayList groupActions = wearableGroup.createActions((Context) wearable.context, wearableArguments, wearableActions);
                    extender.actions.addAll(groupActions);
                }
            }
            Bundle bundle = new Bundle();
            if (!extender.actions.isEmpty()) {
                ArrayList platformActions = new ArrayList<>(extender.actions.size());
                // Each action is rebuilt as a platform Notification.Action from its icon, title
                // and intent. Its extras are copied into a new Bundle with the generated-replies
                // flag added, so the action's own extras Bundle is not modified.
                for (NotificationAction action : (ArrayList<NotificationAction>) extender.actions) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    IconCompat actionIcon = action.getIcon();
                    Bundle extras = action.extras;
                    Notification.Action.Builder actionBuilder = ActionBuilderFactory.create(actionIcon == null ? null : actionIcon.h(null), action.title, action.actionIntent);
                    boolean allowGeneratedReplies = action.allowGeneratedReplies;
                    Bundle actionExtras;
                    if (extras != null) {
                        actionExtras = new Bundle(extras);
                    } else {
                        actionExtras = new Bundle();
                    }
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
                    GeneratedRepliesCompat.setAllowGeneratedReplies(actionBuilder, allowGeneratedReplies);
                    // Authentication-required is set to false only from API level 31 on.
                    if (sdkInt >= 31) {
                        AppComponent.setAuthenticationRequired(actionBuilder, false);
                    }
                    ExperienceLoadCallback.addExtras(actionBuilder, actionExtras);
                    RemoteInputSpec[] remoteInputs = action.remoteInputs;
                    // Remote inputs are converted to platform RemoteInput objects and added one by
                    // one; a null array adds none.
                    if (remoteInputs != null) {
                        RemoteInput[] inputs = RemoteInputSpec.toPlatformInputs(remoteInputs);
                        for (RemoteInput input : inputs) {
                            ExperienceLoadCallback.addRemoteInput(actionBuilder, input);
                        }
                    }
                    platformActions.add(ExperienceLoadCallback.build(actionBuilder));
                }
                bundle.putParcelableArrayList("actions", platformActions);
            }
            // Each of these extender values is written only when it differs from the constant it
            // is compared with, so values equal to those constants add no keys. Pages are written
            // only when the list is non-empty.
            int flags = extender.flags;
            if (flags != 1) {
                bundle.putInt("flags", flags);
            }
            if (!((ArrayList) extender.pages).isEmpty()) {
                ArrayList pages = (ArrayList) extender.pages;
                bundle.putParcelableArray("pages", (Parcelable[]) pages.toArray(new Notification[pages.size()]));
            }
            int contentIconGravity = extender.contentIconGravity;
            if (contentIconGravity != 8388613) {
                bundle.putInt("contentIconGravity", contentIconGravity);
            }
            int contentActionIndex = extender.contentActionIndex;
            if (contentActionIndex != -1) {
                bundle.putInt("contentActionIndex", contentActionIndex);
            }
            int gravity = extender.gravity;
            if (gravity != 80) {
                bundle.putInt("gravity", gravity);
            }
            // The bundle is stored in the builder extras under android.wearable.EXTENSIONS
            // whenever the payload parsed, even if it holds no keys.
            builder.getExtras().putBundle("android.wearable.EXTENSIONS", bundle);
        }

        // Interactive action buttons
        Context applicationContext = context.getApplicationContext();
        // Buttons come from the group looked up for interactive_type. A null group adds nothing,
        // and null actions from createActions are skipped.
        String interactiveType = (String) pushMessage.K.get("com.urbanairship.interactive_type");
        ActionGroup actionGroup = UAirship.i().i.f(interactiveType);
        if (actionGroup != null) {
            for (NotificationAction action : (ArrayList<NotificationAction>) actionGroup.createActions(applicationContext, airshipNotification,
                    (String) pushMessage.K.get("com.urbanairship.interactive_actions"))) {
                if (action != null) {
                    builder.actions.add(action);
                }
            }
        }

        // Notification style; the alert text style is used when no other style applies.
        BaseNotificationStyle alertStyle = new BaseNotificationStyle(0);
        // The fallback style carries the alert text as its content and waits in styleHolder.M
        // until no other style has been applied.
        alertStyle.content = NotificationBuilder.toText((String) pushMessage.K.get("com.urbanairship.push.ALERT"));
        b0_2 styleHolder = new b0_2(context, pushMessage);
        styleHolder.M = alertStyle;
        String stylePayload = (String) ((PushMessage) styleHolder.K).K.get("com.urbanairship.style");
        int styleIndex = -1;
        notificationStyle:
        {
            if (stylePayload == null) {
                break notificationStyle;
            }
            JsonFields styleJson;
            try {
                styleJson = JsonNode.parse(stylePayload).asFields();
            } catch (JsonParseError e) {
                UALog.e(e, "Failed to parse notification style payload.");
                break notificationStyle;
            }
            // The type maps to 0 for inbox, 1 for big_text and 2 for big_picture. Any other
            // string, including an empty one, leaves -1; the default branch then logs it and the
            // alert style follows.
            String type = styleJson.get("type").asStringOrEmpty();
            switch (type) {
                case "inbox":
                    styleIndex = 0;
                    break;
                case "big_text":
                    styleIndex = 1;
                    break;
                case "big_picture":
                    styleIndex = 2;
                    break;
                default:
                    break;
            }
            switch (styleIndex) {
                case 0: {
                    // The inbox style adds each non-empty entry of lines as one line, and sets
                    // title and summary only when they are non-empty.
                    BaseNotificationStyle inboxStyle = new BaseNotificationStyle(1);
                    String title = styleJson.get("title").asString();
                    String summary = styleJson.get("summary").asString();
                    Iterator iterator = styleJson.get("lines").asList().items.iterator();
                    while (iterator.hasNext()) {
                        String line = ((JsonNode) iterator.next()).asString();
                        if (!CoreUtils.isNullOrEmpty(line) && line != null) {
                            ((ArrayList) inboxStyle.content).add(NotificationBuilder.toText(line));
                        }
                    }
                    if (!CoreUtils.isNullOrEmpty(title)) {
                        inboxStyle.bigContentTitle = NotificationBuilder.toText(title);
                    }
                    if (!CoreUtils.isNullOrEmpty(summary)) {
                        inboxStyle.summaryText = NotificationBuilder.toText(summary);
                        inboxStyle.summaryTextSet = true;
                    }
                    builder.setStyle(inboxStyle);
                    return builder;
                }
                case 1: {
                    // The big text style uses big_text as its content only when that is non-empty,
                    // and title and summary follow the same non-empty rule.
                    BaseNotificationStyle bigTextStyle = new BaseNotificationStyle(0);
                    String title = styleJson.get("title").asString();
                    String summary = styleJson.get("summary").asString();
                    String bigText = styleJson.get("big_text").asString();
                    if (!CoreUtils.isNullOrEmpty(bigText)) {
                        bigTextStyle.content = NotificationBuilder.toText(bigText);
                    }
                    if (!CoreUtils.isNullOrEmpty(title)) {
                        bigTextStyle.bigContentTitle = NotificationBuilder.toText(title);
                    }
                    if (!CoreUtils.isNullOrEmpty(summary)) {
                        bigTextStyle.summaryText = NotificationBuilder.toText(summary);
                        bigTextStyle.summaryTextSet = true;
                    }
                    builder.setStyle(bigTextStyle);
                    return builder;
                }
                case 2: {
                    PictureStyle pictureStyle = new PictureStyle();
                    String title = styleJson.get("title").asString();
                    String summary = styleJson.get("summary").asString();
                    URL url;
                    try {
                        // If big_picture is not a valid URL, the error is logged and the break
                        // leaves the switch, so the alert fallback style is applied.
                        url = new URL(styleJson.get("big_picture").asStringOrEmpty());
                    } catch (MalformedURLException e) {
                        UALog.e(e, "Malformed big picture URL.");
                        break;
                    }
                    Context styleContext = (Context) styleHolder.L;
                    UALog.d("Fetching notification image at URL: %s", url);
                    DisplayMetrics displayMetrics = styleContext.getResources().getDisplayMetrics();
                    // The image is bounded to three quarters of the longer screen side in width
                    // and to 240 dp in height; e.g. a 1080x2400 screen gives a maxWidth of 1800.
                    int maxWidth = (int) (Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.75);
                    int maxHeight = (int) TypedValue.applyDimension(1, 240.0F, displayMetrics);
                    // The fetch runs on BackgroundExecutors.executor while this thread blocks for
                    // up to 7 seconds waiting for the bitmap.
                    Future future = BackgroundExecutors.executor.submit(new ImageFetcher(styleContext, url, maxWidth, maxHeight));
                    Bitmap bitmap;
                    try {
                        bitmap = (Bitmap) future.get(7L, TimeUnit.SECONDS);
                    } catch (InterruptedException | ExecutionException e) {
                        UALog.e("Failed to create big picture style, unable to fetch image: %s", e);
                        bitmap = null;
                    } catch (TimeoutException e) {
                        // cancel(true) interrupts the fetch on timeout. Any failure leaves the
                        // bitmap null, and the break that follows falls back to the alert style.
                        future.cancel(true);
                        UALog.e("Big picture took longer than %s seconds to fetch.", Long.valueOf(7L));
                        bitmap = null;
                    }
                    if (bitmap == null) {
                        break;
                    }
                    // The fetched bitmap becomes both the big picture and the builder's large
                    // icon, replacing any large icon set earlier; null is passed to
                    // setBigLargeIcon.
                    pictureStyle.picture = IconCompat.d(bitmap);
                    pictureStyle.setBigLargeIcon(null);
                    builder.setLargeIcon(bitmap);
                    if (!CoreUtils.isNullOrEmpty(title)) {
                        pictureStyle.bigContentTitle = NotificationBuilder.toText(title);
                    }
                    if (!CoreUtils.isNullOrEmpty(summary)) {
                        pictureStyle.summaryText = NotificationBuilder.toText(summary);
                        pictureStyle.summaryTextSet = true;
                    }
                    builder.setStyle(pictureStyle);
                    return builder;
                }
                default:
                    UALog.e("Unrecognized notification style type: %s", type);
                    break;
            }
        }
        // Reached only when no style case returned: there was no style payload, a parse error, an
        // unknown type, or a failed big picture. The alert text style is then applied if it is
        // still set.
        BaseNotificationStyle fallbackStyle = (BaseNotificationStyle) styleHolder.M;
        if (fallbackStyle != null) {
            builder.setStyle(fallbackStyle);
        }
        return builder;
    }

    // Reads the next value; 4-bit values are unpacked two per byte.
    @Override
    public int readNextNibble() {
        // channelId is the reader, iconResId the bit width, largeIconResId a count of values read,
        // and accentColor the byte cached between halves. Width 8 returns a whole byte and width
        // 16 an unsigned short, neither touching the count. Any other width reads a new byte on an
        // even count and returns its high four bits, then on an odd count returns the low four
        // bits of the cached byte; e.g. byte 171 gives 10, then 11.
        HedSerializer hedSerializer = (HedSerializer) channelId;
        int i = iconResId;
        if (i != 8) {
            if (i == 16) {
                return hedSerializer.readUnsignedShort();
            }
            int previous = largeIconResId;
            largeIconResId = previous + 1;
            if (previous % 2 == 0) {
                accentColor = hedSerializer.readUnsignedByte();
                return (accentColor & 240) >> 4;
            }
        } else {
            return hedSerializer.readUnsignedByte();
        }
        return accentColor & 15;
    }

    // Removes and returns the head of a circular long buffer.
    public long readNextLong() {
        // channelId is the long array, labelResId the head index, accentColor the wrap mask and
        // largeIconResId the element count. Masking the advanced head wraps it, so the array
        // length must be a power of two and the mask that length minus one; e.g. mask 7 and head 7
        // give next head 0.
        int i = largeIconResId;
        if (i != 0) {
            long value = ((long[]) channelId)[labelResId];
            labelResId = (labelResId + 1) & accentColor;
            largeIconResId = i - 1;
            return value;
        }
        // An empty buffer, with a count of 0, throws instead of returning a slot.
        throw new NoSuchElementException();
    }

    /**
     * Leaves every field at zero or null, so the public fields must be set before any method here
     * is called.
     */
    public PushNotificationBuilder() {
    }
}

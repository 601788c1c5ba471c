/*
 * Starts a new video tracking segment on a MediaTracker and logs it. invoke copies the caller's
 * EventProperties, or starts from empty ones, and stamps them with the current local time. It
 * builds a VideoTracker from a fresh id, the tracker's shared dependencies, the page properties
 * and the given timestamp. Under the MediaTracker's lock it stops and replaces any segment already
 * active. It then posts a Videoview log message to the tracker's logger and returns an
 * EmptyResult.
 */
package app.async;

import com.welredor.android.EventProperties;

import app.api.ClientContextProvider;

import app.dispatch.Dispatch;

import app.functions.LazyMessage;

import app.identity.Logger2;

import app.provider.MessageSupplier;

import app.settings.ConfigProvider2;

import app.strings.StringBuilderHelper;

import app.time.LocalClock;

import app.time.LocalTimestamp;

import app.timeformat.TimeFormatter;

import app.tracking.EventPropertiesUtil;

import app.tracking.PageProperties;

import app.tracking.VideoTracker;

import app.util2.SharedUtils2;

public final class LocalTimeEventJob implements LazyMessage {
	public final EventProperties properties;
	public final MediaTracker tracker;
	public final PageProperties pageProperties;
	public final long timestamp;

	public LocalTimeEventJob(EventProperties eventProperties, MediaTracker mediaTracker, PageProperties pageProperties, long j) {
		this.properties = eventProperties;
		this.tracker = mediaTracker;
		this.pageProperties = pageProperties;
		this.timestamp = j;
	}

	@Override
	public final Object invoke() {
		EventProperties eventProperties = this.properties;
		MediaTracker mediaTracker = this.tracker;
		PageProperties pageProperties = this.pageProperties;
		long j = this.timestamp;
		EventProperties.Builder builder;
		// Null properties, or a null builder from them, fall back to an empty builder, so
		// local_time is added in every case.
		if (eventProperties == null || (builder = eventProperties.toBuilder$core_productionNormalRelease()) == null) {
			builder = new EventProperties.Builder();
		}
		LocalTimestamp now = LocalTimestamp.now(LocalClock.systemDefault());
		EventProperties.Companion.getClass();
		TimeFormatter formatter = EventProperties.LOCAL_TIME_DATE_FORMATTER;
		SharedUtils2.requireNotNull(formatter, "formatter");
		// local_time holds the current time on the system default clock, formatted with
		// EventProperties.LOCAL_TIME_DATE_FORMATTER.
		EventProperties eventProperties2 = builder.with("local_time", formatter.format(now)).build();
		EmptyResult emptyResult = new EmptyResult();
		String id = StringBuilderHelper.generateId("toString(...)");
		Logger2 logger2 = new Logger2(id, 4, false);
		com.bumptech.glide.c_2.l(mediaTracker);
		PageEventTracker pageEventTracker = mediaTracker.pageEvents;
		ClientContextProvider clientContextProvider = mediaTracker.adapter;
		ComponentHolder componentHolder = mediaTracker.eventSink;
		componentHolder.getClass();
		io.reactivex.internal.functions.f_2 supplier = new io.reactivex.internal.functions.f_2(componentHolder, 18);
		ConfigProvider2 configProvider2 = mediaTracker.sessionSink;
		WallClockSupplier wallClockSupplier = WallClockSupplier.INSTANCE;
		VideoTracker videoTracker = new VideoTracker(logger2, pageEventTracker, clientContextProvider, pageProperties, supplier, configProvider2, eventProperties2, j);
		// Locking the MediaTracker makes stopping the old segment and storing the new one a single
		// step against other code that locks the same tracker.
		synchronized (mediaTracker) {
			VideoTracker videoTracker2 = mediaTracker.activeSegment;
			if (videoTracker2 != null) {
				videoTracker2.stop();
			}
			// The field is read again after stopping. When a segment was active,
			// Dispatch.cancelPending runs on the logger before the new segment is stored.
			if (mediaTracker.activeSegment != null) {
				Dispatch.cancelPending(mediaTracker.lifecycle, new MessageSupplier(24));
			}
			mediaTracker.activeSegment = videoTracker;
		}
		// The log shows the caller's properties, without local_time.
		EventPropertiesUtil eventPropertiesUtil = EventProperties.Companion;
		EventProperties[] eventPropertiesArr = new EventProperties[2];
		eventPropertiesArr[0] = null;
		eventPropertiesArr[1] = eventProperties;
		eventPropertiesUtil.getClass();
		Dispatch.postTo(mediaTracker.lifecycle, new EventLogMessage(logger2, EventPropertiesUtil.merge(eventPropertiesArr), 2));
		androidx.work.w_2.G(mediaTracker);
		// The result carries nothing; the effects are the new activeSegment and the posted log
		// message.
		return emptyResult;
	}
}

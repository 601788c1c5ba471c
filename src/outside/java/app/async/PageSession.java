/*
 * Represents one tracked page view. The constructor gives it a fresh id and builds a
 * PageviewTracker from the PageTracker's shared dependencies and the page name, URIs and
 * properties. It makes that tracker the PageTracker's pendingTrack, closing any earlier one, then
 * posts a Pageview log message and queues a LifecycleActionHandler. close and resume go through
 * the tracker's DelegatingTracker as CLOSE_PAGE_TRACKER and RESUME_PAGE_TRACKER operations, each
 * wrapping a PageLifecycleAction.
 */
package app.async;

import android.net.Uri;

import com.welredor.android.EventProperties;

import app.api.ClientContextProvider;

import app.dispatch.Dispatch;

import app.identity.Logger2;

import app.metrics2.ApiOperation;

import app.provider.MessageSupplier;

import app.settings.ConfigProvider2;

import app.strings.StringBuilderHelper;

import app.tracking.PageviewTracker;

import app.tracking.TrackingSession;

public final class PageSession implements TrackingSession {
	public final PageTracker tracker;
	public final Logger2 name;
	public final PageviewTracker segment;

	public PageSession(PageTracker pageTracker, String pageName, Uri uri, Uri uri1, EventProperties eventProperties) {
		this.tracker = pageTracker;
		String id = StringBuilderHelper.generateId("toString(...)");
		// This Logger2's id appears in the log messages for this page, both the Pageview message
		// and the resumed and stopped lines.
		this.name = new Logger2(id, 4, false);
		com.bumptech.glide.c_2.l(pageTracker);
		ComponentHolder componentHolder = pageTracker.eventSink;
		componentHolder.getClass();
		io.reactivex.internal.functions.f_2 supplier = new io.reactivex.internal.functions.f_2(componentHolder, 18);
		ConfigProvider2 configProvider2 = pageTracker.sessionSink;
		PageEventTracker pageEventTracker = pageTracker.pageEvents;
		ClientContextProvider clientContextProvider = pageTracker.adapter;
		ElapsedTimeSupplier elapsedTimeSupplier = ElapsedTimeSupplier.INSTANCE;
		PageviewTracker pageviewTracker = new PageviewTracker(this.name, pageEventTracker, clientContextProvider, pageName, uri, uri1, supplier, configProvider2, eventProperties);
		// Under the PageTracker's lock, the previous pendingTrack is closed, and if one existed,
		// pending logger work is cancelled before this session's tracker replaces it.
		synchronized (pageTracker) {
			PageviewTracker pageviewTracker2 = pageTracker.pendingTrack;
			if (pageviewTracker2 != null) {
				pageviewTracker2.close();
			}
			if (pageTracker.pendingTrack != null) {
				Dispatch.cancelPending(pageTracker.lifecycle, new MessageSupplier(23));
			}
			pageTracker.pendingTrack = pageviewTracker;
		}
		Dispatch.postTo(pageTracker.lifecycle, new EventLogMessage(this.name, eventProperties, 0));
		androidx.work.w_2.G(pageTracker);
		this.segment = pageviewTracker;
		Dispatch.runOn(pageTracker, new LifecycleActionHandler(this, pageTracker));
	}

	@Override
	public final void close() {
		PageTracker pageTracker = this.tracker;
		// close uses PageLifecycleAction kind 0 and logs "Page stopped"; resume uses kind 1 and
		// logs "Page resumed".
		pageTracker.apiTracker.trackApiCall(ApiOperation.CLOSE_PAGE_TRACKER, new PageLifecycleAction(pageTracker, this, 0));
	}

	@Override
	public final void resume() {
		PageTracker pageTracker = this.tracker;
		pageTracker.apiTracker.trackApiCall(ApiOperation.RESUME_PAGE_TRACKER, new PageLifecycleAction(pageTracker, this, 1));
	}
}

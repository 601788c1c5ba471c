/*
 * Deferred action run when a PageSession closes or resumes. It first posts a PageLogMessage to the
 * tracker's logger, then queues a LifecycleActionHandler on the tracker. Kind 0, used by close,
 * logs "Page stopped" and uses handler kind 2. Any other kind, used by resume, logs "Page resumed"
 * and uses handler kind 1.
 */
package app.async;

import app.functions.LazyMessage;

import app.core.UnitValue;

import app.dispatch.Dispatch;

public final class PageLifecycleAction implements LazyMessage {
	public final int kind;
	public final PageTracker tracker;
	public final PageSession session;

	public PageLifecycleAction(PageTracker pageTracker, PageSession pageSession, int i) {
		this.kind = i;
		this.tracker = pageTracker;
		this.session = pageSession;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				PageTracker pageTracker = this.tracker;
				Dispatch.postTo(pageTracker.lifecycle, new PageLogMessage(this.session, 1));
				Dispatch.runOn(pageTracker, new LifecycleActionHandler(pageTracker, this.session, 2));
				break;
			default:
				PageTracker pageTracker2 = this.tracker;
				Dispatch.postTo(pageTracker2.lifecycle, new PageLogMessage(this.session, 0));
				Dispatch.runOn(pageTracker2, new LifecycleActionHandler(pageTracker2, this.session, 1));
				break;
		}
		return UnitValue.INSTANCE;
	}
}

/*
 * Deferred call that hands a Uri to the PageEventTracker held by a TrackerBridge. Kind 0 sets the
 * Uri as the page URL and any other kind sets it as the referrer. TrackerBridge builds it with
 * kind 0 or 1 and passes it to trackApiCall.
 */
package app.async;

import android.net.Uri;

import app.functions.LazyMessage;

import app.core.UnitValue;

public final class ApiCall implements LazyMessage {
	public final int kind;
	public final TrackerBridge bridge;
	public final Uri uri;

	public ApiCall(TrackerBridge trackerBridge, Uri uri, int i) {
		this.kind = i;
		this.bridge = trackerBridge;
		this.uri = uri;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				Uri uri = this.uri;
				this.bridge.pageTracker.setUrl(uri);
				break;
			default:
				Uri uri2 = this.uri;
				this.bridge.pageTracker.setReferrer(uri2);
				break;
		}
		return UnitValue.INSTANCE;
	}
}

/*
 * Public page tracking API that records URL, referrer and title changes as tracked API calls. Each
 * of these three setters wraps the change in a deferred call and passes it, with its ApiOperation,
 * to the DelegatingTracker. For URL and referrer, the deferred ApiCall forwards the Uri to the
 * shared PageEventTracker.
 */
package app.async;

import android.net.Uri;

import app.api.TrackerApi;

import app.dispatch5.SwitchLambda;

import app.metrics2.ApiOperation;

public final class TrackerBridge implements TrackerApi {
	public final PageEventTracker pageTracker;
	public final DelegatingTracker apiTracker;

	public TrackerBridge(SdkContainer container) {
		pageTracker = (PageEventTracker) container.pageEventTrackerLazy.getValue();
		apiTracker = container.getApiTracker();
	}

	@Override
	public final void setUrl(Uri uri) {
		ApiOperation operation = ApiOperation.SET_URL;
		ApiCall call = new ApiCall(this, uri, 0);
		getApiTracker().trackApiCall(operation, call);
	}

	@Override
	public final void setReferrer(Uri uri) {
		ApiOperation operation = ApiOperation.SET_REFERRER;
		ApiCall call = new ApiCall(this, uri, 1);
		getApiTracker().trackApiCall(operation, call);
	}

	@Override
	public final void setTitle(String str) {
		ApiOperation operation = ApiOperation.SET_TITLE;
		SwitchLambda call = new SwitchLambda(21, this, str);
		getApiTracker().trackApiCall(operation, call);
	}

	@Override
	public final void setPageName(String pageName) {
		// Goes straight to the PageEventTracker without an ApiOperation or trackApiCall.
		pageTracker.setPageName(pageName);
	}

	public final DelegatingTracker getApiTracker() {
		return apiTracker;
	}
}

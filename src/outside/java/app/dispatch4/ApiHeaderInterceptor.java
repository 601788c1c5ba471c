/*
 * Adds a fixed set of headers to each outgoing HTTP call. intercept copies the chain's current
 * request into a builder, then sets the user agent, API key, platform, application id, a version
 * string and a JSON content type. It hands the rebuilt request back to the chain to continue. All
 * values come from the four constructor fields except the version and content type, which are
 * constants.
 */
package app.dispatch4;

import androidx.annotation.NonNull;

import http.HttpResponse;
import http.Interceptor;
import http.InterceptorChain;
import http.RequestBuilder;

import httpchain.RealInterceptorChain;

import platform.PlatformConfig;

import app.state.PlatformDependencies;

public final class ApiHeaderInterceptor implements Interceptor {
    @NonNull
    public final PlatformDependencies userAgentProvider;
    @NonNull
    public final PlatformConfig platformConfig;
    @NonNull
    public final String apiKey;
    @NonNull
    public final String applicationId;

    public ApiHeaderInterceptor(@NonNull final PlatformDependencies userAgentProvider, @NonNull final PlatformConfig platformConfig, @NonNull String apiKey, @NonNull String applicationId) {
        this.userAgentProvider = userAgentProvider;
        this.platformConfig = platformConfig;
        this.apiKey = apiKey;
        this.applicationId = applicationId;
    }

    @NonNull
    @Override
    public final HttpResponse intercept(@NonNull InterceptorChain chain) {
        // The chain is cast to RealInterceptorChain both here and on the proceed call, so only
        // that chain type can be passed in.
        RequestBuilder requestBuilder = ((RealInterceptorChain) chain).request.newBuilder();

        // The user agent is read from the provider's userAgent holder on every request rather than
        // stored at construction.
        requestBuilder.header("User-Agent", (String) userAgentProvider.userAgent.getValue());
        requestBuilder.header("X-API-Key", apiKey);
        requestBuilder.header("X-Platform", platformConfig.platform.value);
        requestBuilder.header("X-Application-Id", applicationId);
        requestBuilder.header("X-Version", "1.10.0");
        requestBuilder.header("Content-Type", "application/json");

        return ((RealInterceptorChain) chain).proceed(requestBuilder.build());
    }
}

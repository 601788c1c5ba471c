/*
 * Maps each configuration setting to the string key held in value; several enum names differ from
 * their keys, for example AUTH_SCOPE has the key authorization_scope.
 */
package com.zenlevia.sso.util

enum class ConfigConstants(val value: String) {
    CLIENT_ID("client_id"),
    AUTH_SCOPE("authorization_scope"),
    REDIRECT_URI("redirect_uri"),
    END_SESSION_URI("end_session_uri"),
    DISCOVERY_URI("discovery_uri"),
    AUTH_END_POINT_URI("authorization_endpoint_uri"),
    TOKEN_ENDPOINT("token_endpoint_uri"),
    USER_INFO_ENDPOINT("user_info_endpoint_uri"),
    END_SESSION_ENDPOINT("end_session_endpoint"),
    REGISTRATION_ENDPOINT("registration_endpoint_uri"),
    HTTPS_REQUIRED("https_required"),
}

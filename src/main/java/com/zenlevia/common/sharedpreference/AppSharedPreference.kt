package com.zenlevia.common.sharedpreference

/**
 * Typed accessors over SharedPreferenceHelper; every property reads and writes through on each
 * access, with no caching.
 */
class AppSharedPreference constructor(private val sharedPreferenceHelper: SharedPreferenceHelper) {

    // stores the accessible number of shows by anonymous users default limit is 3
    var anonymousUserShowsViewQuota: Int
        get() = sharedPreferenceHelper.getInt(ACCESSIBLE_FASHION_SHOW_KEY, 3) // default=3
        set(value) = sharedPreferenceHelper.putInt(ACCESSIBLE_FASHION_SHOW_KEY, value)

    // AMG device id
    var amgUUid: String
        get() = sharedPreferenceHelper.getString(AMG_UUID_KEY)
        set(value) = sharedPreferenceHelper.putString(AMG_UUID_KEY, value)

    // Snapchat auth token, stored with a "Token " prefix
    var snapChatAuthToken: String
        get() = sharedPreferenceHelper.getString(SNAP_CHAT_AUTH_TOKEN)
        set(value) = sharedPreferenceHelper.putString(SNAP_CHAT_AUTH_TOKEN, "Token $value")

    // To store one time state to check if user is first time logged in or not
    var isFirstTimeLoggedInUser: Boolean
        get() = sharedPreferenceHelper.getBoolean(IS_FIRST_TIME_LOGGED_IN_USER)
        set(value) = sharedPreferenceHelper.putBoolean(IS_FIRST_TIME_LOGGED_IN_USER, value)

    // Theme selected by the user, -1 if none was selected
    var userSelectedTheme: Int
        get() = sharedPreferenceHelper.getInt(USER_SELECTED_THEME, -1)
        set(value) = sharedPreferenceHelper.putInt(USER_SELECTED_THEME, value)

    //To store the bearer token in app
    var bearerToken: String
        get() = sharedPreferenceHelper.getString(BEARER_TOKEN)
        set(value) = sharedPreferenceHelper.putString(BEARER_TOKEN, value)

    companion object {
        const val ACCESSIBLE_FASHION_SHOW_KEY = "accessibleFashionShowKey"
        const val AMG_UUID_KEY = "amgUUidKey"
        const val SNAP_CHAT_AUTH_TOKEN = "snapChatAuthToken"
        const val IS_FIRST_TIME_LOGGED_IN_USER = "isFirstTimeLoggedInUser"
        const val USER_SELECTED_THEME = "userSelectedTheme"
        const val BEARER_TOKEN = "bearerToken"
    }
}

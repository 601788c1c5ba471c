package com.zenlevia.sso.auth

import android.content.Context
import android.net.Uri
import com.zenlevia.sso.R
import com.zenlevia.sso.util.ConfigConstants
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.connectivity.ConnectionBuilder
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import org.json.JSONObject

/**
 * The OpenID provider settings, read from the auth settings resource (res/raw/auth_config.json),
 * whose keys are those of ConfigConstants; the system property [DISCOVERY_URI_PROPERTY] names
 * another discovery document.
 */
class Configuration private constructor(context: Context) {
    private val config: JSONObject =
        context.resources.openRawResource(R.raw.auth_config).bufferedReader().use { JSONObject(it.readText()) }

    fun getClientId(): String? = config.optString(ConfigConstants.CLIENT_ID.value).ifEmpty { null }

    fun getRedirectUri(): Uri? = uri(ConfigConstants.REDIRECT_URI)

    fun getDiscoveryUri(): Uri? =
        System.getProperty(DISCOVERY_URI_PROPERTY)?.let { Uri.parse(it) } ?: uri(ConfigConstants.DISCOVERY_URI)

    fun isHttpsRequired(): Boolean = config.optBoolean(ConfigConstants.HTTPS_REQUIRED.value, true)

    /**
     * Plain http is only allowed when the settings say https is not required.
     */
    fun getConnectionBuilder(): ConnectionBuilder =
        if (isHttpsRequired()) {
            DefaultConnectionBuilder.INSTANCE
        } else {
            ConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
        }

    private fun uri(key: ConfigConstants): Uri? =
        config.optString(key.value).ifEmpty { null }?.let { Uri.parse(it) }

    companion object {
        const val DISCOVERY_URI_PROPERTY = "zenlevia.openid.discovery"

        @Volatile
        private var instance: Configuration? = null

        fun getInstance(context: Context): Configuration =
            instance ?: synchronized(this) {
                instance ?: Configuration(context.applicationContext).also { instance = it }
            }
    }
}

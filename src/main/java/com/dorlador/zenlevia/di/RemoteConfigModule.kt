/*
 * Hilt module giving the singleton Firebase remote config. Its defaults come from an XML resource,
 * which readDefaults parses into a string map before setDefaultsAsync takes it.
 */
package com.dorlador.zenlevia.di

import android.content.Context
import android.content.res.XmlResourceParser
import com.dorlador.zenlevia.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Remote config, starting from the defaults the app ships in res/xml/remote_config_defaults.xml.
 */
@InstallIn(SingletonComponent::class)
@Module
object RemoteConfigModule {
    @Provides
    @Singleton
    fun provideFirebaseRemoteConfig(@ApplicationContext context: Context): FirebaseRemoteConfig =
        Firebase.remoteConfig.apply {
            // use closes the XML parser once the map has been read.
            setDefaultsAsync(context.resources.getXml(R.xml.remote_config_defaults).use { it.readDefaults() })
        }

    /**
     * Reads the <entry><key/><value/></entry> pairs of a defaults map.
     */
    private fun XmlResourceParser.readDefaults(): Map<String, String> {
        val defaults = mutableMapOf<String, String>()
        // Holds the element whose text is being read, so text is taken only inside key or value.
        var tag: String? = null
        var key: String? = null
        var value = ""
        while (next() != XmlResourceParser.END_DOCUMENT) {
            when (eventType) {
                XmlResourceParser.START_TAG -> {
                    tag = name
                    // Each entry resets key and value, so an entry without a value gets an empty
                    // string and not the previous entry's value.
                    if (name == "entry") { key = null; value = "" }
                }
                // Keys are trimmed but values are kept as written; for example, <key> a
                // </key><value>1</value> stores "a" mapped to "1".
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = text.trim()
                    "value" -> value = text
                }
                XmlResourceParser.END_TAG -> {
                    // An entry with no key is dropped, and a repeated key keeps the later value.
                    if (name == "entry") key?.let { defaults[it] = value }
                    // Clearing the tag stops the whitespace between elements from overwriting the
                    // key or value just read.
                    tag = null
                }
            }
        }
        return defaults
    }
}

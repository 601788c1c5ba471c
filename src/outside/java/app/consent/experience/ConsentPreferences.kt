package app.consent.experience

import android.content.Context
import android.content.SharedPreferences
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.consent.ConsentMetadata
import com.elvavex.janussdk.android.models.ConsentMethod
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * Manages consent preferences persistence and retrieval
 */
internal class ConsentPreferences {
    private val gson = Gson()
    private val prefs: SharedPreferences
    
    init {
        val context = WebViewSupport.appContext ?: throw IllegalStateException(
            "Application context must be set before accessing Janus. Did you call Janus.initialize()?"
        )
        prefs = context.getSharedPreferences(
            "com.elvavex.janus.preferences",
            Context.MODE_PRIVATE
        )
    }
    
    /**
     * Load the saved consent values from persistent storage.
     * @return The saved consent values map, or empty map if none exist
     */
    fun getConsentValues(): Map<String, Any> {
        val json = prefs.getString("com.elvavex.janus.consent", null) ?: return emptyMap()
        
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return try {
            gson.fromJson<Map<String, Any>>(json, type)
        } catch (e: Exception) {
            emptyMap()
        }
    }
    
    /**
     * Persist consent data and update metadata.
     * @param values The new consent values to save
     * @param fidesStr The Fides string to save
     * @param method The method used to acquire consent
     */
    fun setConsent(values: Map<String, Any>, versionHash: String?, fidesStr: String?, method: ConsentMethod?) {
        Janus.log(
            "ConsentManager.setConsent called",
            LogLevel.DEBUG,
            mapOf(
                "versionHash" to versionHash,
                "consentMethod" to (method?.value ?: ConsentMethod.UNKNOWN.value),
                "fidesString" to (fidesStr ?: ""),
                "consentValues" to values.toString()
            )
        )
        
        // Load existing consent values and merge with new values
        val existingConsent = getConsentValues().toMutableMap()
        existingConsent.putAll(values)
        
        val finalFidesString = fidesStr ?: ""
        val finalConsentMethod = method ?: ConsentMethod.UNKNOWN
        
        // Save all updates in a single transaction
        val editor = prefs.edit()
        editor.putString("com.elvavex.janus.consent", gson.toJson(existingConsent))
        editor.putString("com.elvavex.janus.fides_string", finalFidesString)
        editor.putString("com.elvavex.janus.consent_method", finalConsentMethod.value)
        editor.apply()
        
        // Update metadata
        val now = Date()
        val metadata = getConsentMetadata()
        
        // If this is the first consent update, set createdAt
        if (metadata.createdAt == null) {
            metadata.createdAt = now
        }
        
        // Always update updatedAt and versionHash
        metadata.updatedAt = now
        metadata.versionHash = versionHash
        
        val metadataJson = gson.toJson(metadata)
        prefs.edit()
            .putString("com.elvavex.janus.consent.metadata", metadataJson)
            .apply()
    }
    
    /**
     * Get or generate a device ID for this app installation.
     * Device IDs expire after 1 year and are automatically regenerated.
     * @return The device ID, generating a new one if necessary
     */
    fun getOrCreateDeviceId(): String {
        // Try to get existing device ID and timestamp
        val existingDeviceId = prefs.getString("com.elvavex.janus.fides_user_device_id", null)
        val timestamp = prefs.getLong("com.elvavex.janus.fides_user_device_id_timestamp", 0)
        
        // Check if device ID exists and is still valid (less than 1 year old)
        if (existingDeviceId != null && timestamp != 0L) {
            val oneYearAgo = Calendar.getInstance().apply {
                add(Calendar.YEAR, -1)
            }.timeInMillis
            
            if (timestamp > oneYearAgo) {
                return existingDeviceId
            }
        }
        
        // Generate a new UUID-based device ID
        val newDeviceId = UUID.randomUUID().toString()
        val currentTime = System.currentTimeMillis()
        
        // Store the new ID and timestamp
        val editor = prefs.edit()
        editor.putString("com.elvavex.janus.fides_user_device_id", newDeviceId)
        editor.putLong("com.elvavex.janus.fides_user_device_id_timestamp", currentTime)
        editor.apply()
        
        val reason = if (existingDeviceId == null) "No existing device ID" else "Device ID expired"
        Janus.log(
            "Generated new fides_user_device_id",
            LogLevel.DEBUG,
            mapOf("deviceId" to newDeviceId, "reason" to reason)
        )
        
        return newDeviceId
    }
    
    /**
     * Get the consent metadata from persistent storage.
     * @return The consent metadata object
     */
    fun getConsentMetadata(): ConsentMetadata {
        val json = prefs.getString("com.elvavex.janus.consent.metadata", null)
        
        val metadata = if (json != null) {
            try {
                gson.fromJson(json, ConsentMetadata::class.java)
            } catch (e: Exception) {
                ConsentMetadata()
            }
        } else {
            ConsentMetadata()
        }
        
        // Also load consent method from separate storage
        val consentMethodValue = prefs.getString(
            "com.elvavex.janus.consent_method",
            ConsentMethod.UNKNOWN.value
        ) ?: ConsentMethod.UNKNOWN.value
        metadata.consentMethod = ConsentMethod.fromString(consentMethodValue)
        
        return metadata
    }
}

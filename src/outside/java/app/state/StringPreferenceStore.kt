/*
 * Reads and writes raw strings in the factory's preferences. A write throws ClassCastException for
 * a non-string value, and a null value removes the key.
 */
package app.state

class StringPreferenceStore(private val factory: PreferenceStoreFactory) : StateStorage {
    override fun read(key: String): Any? = factory.repository.preferences.getString(key, null)
    override fun write(value: Any?, key: String) =
        factory.repository.preferences.edit().putString(key, value as String?).apply()
    override fun resolveKey(key: String): String? = factory.repository.preferences.getString(key, null)
}

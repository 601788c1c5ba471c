package transform

/**
 * The default of the ad mappers' value maps (`Map.withDefault`): a key the raw map lacks reads as
 * null, since every field read through such a map is nullable. [id] tells the mappers apart.
 */
class ValueTransform(val id: Int) : (String) -> Any? {
    override fun invoke(key: String): Any? = null
}

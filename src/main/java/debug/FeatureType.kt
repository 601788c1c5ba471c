package debug

/**
 * The kinds of inspection events the debug filters switch on and off, in filter order.
 */
enum class FeatureType {
    EVENTS_TRACKED,
    EVENTS_PUBLISHED,
    IDENTITIES,
    COHORTS,
    ADS,
}

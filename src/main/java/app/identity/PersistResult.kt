package app.identity

/** Outcome of persisting an identity; Success keeps ordinal 1, as StatusSwitch's map expects. */
enum class PersistResult {
    AlreadyExpired,
    Success,
    Expired,
}

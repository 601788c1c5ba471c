package app.paywall.model

/**
 * Marker for the bodies the paywall service answers with (receipt validation, linking,
 * entitlement).
 */
interface ApiResponse

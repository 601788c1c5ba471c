package app.paywall.purchase

/**
 * Outcome of a purchase flow: initiated, purchased, cancelled by the user or failed to fetch
 * products.
 */
abstract class PurchaseResult

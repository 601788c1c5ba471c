/*
 * Pairs a subscription product with its receipt string, extending StringUtils.
 */
package app.paywall.model

import events.StringUtils

data class Purchased(val subscriptionProduct: SubscriptionProduct, val receipt: String) :
    StringUtils()

/*
 * Two-state sealed type, so a when expression over it needs no else branch.
 */
package com.zenlevia.common.networkresponse

sealed class ConnectionState {
    object Available : ConnectionState()
    object Unavailable : ConnectionState()
}

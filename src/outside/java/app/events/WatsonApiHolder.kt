/*
 * Holds one WatsonApi instance in a single public property.
 */
package app.events

import com.welredor.android.event.api.WatsonApi

class WatsonApiHolder(val api: WatsonApi)

/*
 * Gson-mapped event message made of a type and a nullable key-value data map.
 */
package com.elvavex.janussdk.android.webview

import com.google.gson.annotations.SerializedName

data class JsEventPayload(@SerializedName("type") val type: String?,
                          @SerializedName("data") val data: Map<String, Any>?)

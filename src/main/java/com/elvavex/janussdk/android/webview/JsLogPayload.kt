/*
 * Gson-mapped log message holding a type, message text and untyped data, all three nullable.
 */
package com.elvavex.janussdk.android.webview

import com.google.gson.annotations.SerializedName

data class JsLogPayload(@SerializedName("type") val type: String?,
                        @SerializedName("message") val message: String?,
                        @SerializedName("data") val data: Any?)

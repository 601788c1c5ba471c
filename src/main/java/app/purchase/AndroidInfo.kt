/*
 * Holds the Android SDK level as a string for purchase code.
 */
package app.purchase

data class Android(
    val version: String
)

/*
 * Holds optional ad metadata; construction throws IllegalArgumentException for a negative
 * duration, while a null duration passes.
 */
package app.tracking

data class AdProperties(
    val title: String?,
    val durationInSeconds: Int?,
    val isMuted: Boolean?,
    val campaignId: String?,
    val creativeId: String?
) {

    init {
        require(
            (durationInSeconds ?: 0) >= 0
        ) { "Duration should not be negative" }
    }

}

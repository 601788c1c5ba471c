/*
 * Holds button actions keyed by string, compared by data-class equality.
 */
package app.buttons

data class ButtonActions(val actions: Map<String, Any>) : KnownNonSubscriberActionCompanion()

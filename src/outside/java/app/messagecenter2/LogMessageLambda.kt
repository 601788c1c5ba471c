/*
 * Produces a log message or the captured list itself, chosen by case index: counts for deleting or
 * marking messages read, cancelled schedules, and remote refresh results.
 */
package app.messagecenter2

import kotlin.jvm.internal.Lambda

public class LogMessageLambda(
    val messages: List<*>,
    val caseIndex: Int,
) : Lambda<Any?>(0),
    kh.a_2<Any?> {
	public override fun invoke(): Any? = when (caseIndex) {
			0 -> {
				"Deleting  " + messages.size + " messages"
				}
			1 -> {
				"Marking " + messages.size + " messages read"
				}
			2 -> {
				messages
				}
			3 -> {
				messages
				}
			4 -> {
				A3.E_2.u(StringBuilder("Cancelling schedules "), messages, ')')
				}
			else -> {
				"Remote data refresh result: " + messages
				}
				}
}

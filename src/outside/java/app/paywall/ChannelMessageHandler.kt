/*
 * Turns a reply on a named channel into a PaywallException failure, and answers a channel-id
 * lookup with that name. A list reply is read as an error triple of code, message and details. Any
 * other reply, null included, is read as a failed connection on the channel.
 */
package app.paywall

import app.api.ApiCallback
import app.messaging.Reply
import app.network.ReplyHandler

/**
 * The variant picks a branch in onReply, but every branch does the same work, so the outcome
 * depends only on the reply and channelName.
 */
internal class ChannelMessageHandler private constructor(private val variant: Int, private val channelName: String) : Reply, ReplyHandler {

    /**
     * Uses variant 4, which lands in the else branch.
     */
    constructor(channelName: String) : this(4, channelName)
    constructor(apiCallback: ApiCallback, channelName: String, variant: Int) : this(variant, channelName)

    // Builds a failure result for error replies; the result is not passed on.
    override fun onReply(o: Any?) {
        when (variant) {
            0 -> {
                // A list of size 0 or 1 produces no result at all. Only a longer list is unpacked,
                // and its third element may be null.
                if (o is List<*>) {
                    if (o.size > 1) {
                        val s1 = o[0] as String
                        val s2 = o[1] as String
                        val s3 = o[2] as String?
                        Result.failure<Unit>(PaywallException(s1, s2, s3))
                    }
                } else {
                    // For a channel named "pay" this reads "Unable to establish connection on
                    // channel: 'pay'." It is paired with the code "channel-error" and empty
                    // details.
                    val s1 = "Unable to establish connection on channel: '$channelName'."
                    Result.failure<Unit>(PaywallException("channel-error", s1, ""))
                }
            }

            1 -> {
                if (o is List<*>) {
                    if (o.size > 1) {
                        val s1 = o[0] as String
                        val s2 = o[1] as String
                        val s3 = o[2] as String?
                        Result.failure<Unit>(PaywallException(s1, s2, s3))
                    }
                } else {
                    val s1 = "Unable to establish connection on channel: '$channelName'."
                    Result.failure<Unit>(PaywallException("channel-error", s1, ""))
                }
            }

            2 -> {
                if (o is List<*>) {
                    if (o.size > 1) {
                        val s1 = o[0] as String
                        val s2 = o[1] as String
                        val s3 = o[2] as String?
                        Result.failure<Unit>(PaywallException(s1, s2, s3))
                    }
                } else {
                    val s1 = "Unable to establish connection on channel: '$channelName'."
                    Result.failure<Unit>(PaywallException("channel-error", s1, ""))
                }
            }

            else -> {
                if (o is List<*>) {
                    if (o.size > 1) {
                        val s1 = o[0] as String
                        val s2 = o[1] as String
                        val s3 = o[2] as String?
                        Result.failure<Unit>(PaywallException(s1, s2, s3))
                    }
                } else {
                    val s1 = "Unable to establish connection on channel: '$channelName'."
                    Result.failure<Unit>(PaywallException("channel-error", s1, ""))
                }
            }
        }
    }

    /**
     * Only a value of 200 yields the channel name. Any other value of i, such as 404, yields null,
     * whatever map and s hold.
     */
    override fun resolveChannelId(i: Int, map: LinkedHashMap<*, *>, s: String): Any? {
        return if (i == 200) channelName else null
    }
}

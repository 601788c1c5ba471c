/*
 * Runs one of three callbacks chosen by kind, all sharing one AliasDependencies. Kind 0 takes a
 * list of aliases, maps each through IndexedFunction(12) to a Long, takes the smallest and builds
 * a timer for the time left until it. Kind 1 runs a TransactionBlock on the alias DAO's database
 * with an expiry time and logs the list it returns. Any other kind logs a throwable as an error.
 */
package app.identity

import functional.IndexedFunction
import functional.RxFunction
import functional.TransactionBlock
import java.util.concurrent.TimeUnit
import lambdas.CapturingFunction
import listmessages.ListMessage
import logext.LoggerExtensions
import logging.LoggerImpl
import messages.StaticMessage

class AliasProcessor(
    val deps: AliasDependencies,
    val kind: Int,
) : (Any?) -> Any? {

    // kind selects which of the merged callbacks this instance runs
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val aliases = o as List<*>
                @Suppress("UNCHECKED_CAST")
                val expirySelector = IndexedFunction(12) as (Any?) -> Long
                // minOrNull yields null for an empty list, so no timer is built in that case.
                val earliestExpiry = aliases.asSequence().map(expirySelector).minOrNull()
                // With an earliest expiry of 5000 and a clock reading of 3000, the timer delay is
                // 2000 ms.
                if (earliestExpiry == null) {
                    io.reactivex.internal.operators.flowable.n_2.K
                } else {
                    // Waits until the earliest alias expires
                    val timer = io.reactivex.g_2.i(earliestExpiry - deps.currentTimeFunc(), TimeUnit.MILLISECONDS)
                    val mapper = RxFunction(CapturingFunction(earliestExpiry, 20), 12)
                    io.reactivex.internal.operators.flowable.d_2(timer, mapper, 1)
                }
            }
            1 -> {
                val expiryTime = o as Long
                val dao = deps.dao
                val expired = xe.i1_2.p(dao.database, false, true, TransactionBlock(dao, expiryTime, 1)) as List<*>
                LoggerExtensions.info(deps.logger, ListMessage(expired, 3))
                Unit
            }
            else -> {
                // The logger is cast to LoggerImpl here, so this branch requires that
                // implementation.
                val e = o as Throwable
                (deps.logger as LoggerImpl).error(e, StaticMessage(15))
                Unit
            }
        }
    }
}

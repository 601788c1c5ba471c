/*
 * Handles the outcome of event processing. Selector 0 writes a batch through the event DAO and
 * then logs it, and any other selector logs the argument as an error Throwable. Both paths return
 * Unit.
 */
package app.events

import dao.EventDaoImpl
import diagnostics.DiagnosticMessage
import entity.EventEntity
import logging.DefaultLogger
import logutil.LogExtensions
import messages.ListMessage
import operations.DaoOperation
import support.DatabaseCalls

class ProcessedEventHandler(
    @JvmField val context: ProcessingContext,
    @JvmField val selector: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (selector) {
            0 -> {
                val events = value as List<*>
                // filter out EDGE_ONLY events
                val filtered = events.filterNot { (it as EventEntity).welredorId == "EDGE_ONLY" }
                val dao = context.eventDao as EventDaoImpl
                // The DAO operation runs blocking on the DAO's database and finishes before the
                // log call.
                DatabaseCalls.performBlocking(dao.database, false, true, DaoOperation(24, dao, filtered)) as Int

                LogExtensions.log(context.logger, ListMessage(events, 2))
            }
            else -> {
                val error = value as Throwable
                (context.logger as DefaultLogger).error(error, DiagnosticMessage(10))
            }
        }
        return Unit
    }
}

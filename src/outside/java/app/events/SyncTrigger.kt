/*
 * Kind 0 casts its input to Boolean and passes the owner's EventDaoImpl database with
 * EventDatabaseOperations(8) to A3.g_2.d. Other kinds launch IsolateRunnable with the owner and
 * the emitted list in a new scope built from owner.parentJob, then return Unit.
 */
package app.events

import app.dao.EventDaoImpl
import app.billing.IsolateRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SyncTrigger(private val owner: EntryExitRepository, private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            o as Boolean
            A3.g_2.d((owner.eventDao as EventDaoImpl).database, EventDatabaseOperations(8))
        }
        else -> {
            val list = o as List<*>
            CoroutineScope(Ei.N_2.b + Ei.v0_2(owner.parentJob)).launch(block = IsolateRunnable(owner, list, null, 7))
            Unit
        }
    }
}

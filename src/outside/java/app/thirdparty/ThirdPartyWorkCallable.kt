/*
 * Runs one of four unrelated jobs chosen by kind, reading its inputs from context, value and
 * extra. Kind 0 hands a DAO task built from the limit and events to xe.i1_2.p and returns a list.
 * Kind 1 derives an id from a bundle string. Kind 2 adds the ids that WorkDatabase.D() returns for
 * an id before calling C().o(id). Any other kind submits a wrapped task to the executor J.
 */
package app.thirdparty

import androidx.work.impl.WorkDatabase
import java.util.concurrent.Callable

class ThirdPartyWorkCallable(
    val context: Any?,
    val value: Any?,
    val extra: Any?,
    val kind: Int,
) : Callable<Any?> {

    override fun call(): Any? = when (kind) {
        0 -> {
            val tracker = context as ThirdPartyDataTracker
            val limit = value as Int
            // copyOf gives the DAO task its own array instead of the converted one.
            val events = (extra as Collection<ka.a_2>).toTypedArray()
            val dao = tracker.eventDao as ja.c_2
            xe.i1_2.p(dao.a, false, true, Fa.a_2(dao, limit, 2, events.copyOf())) as List<*>
        }
        1 -> {
            val source = context as Ud.f_2
            val bundle = value as String
            val flag = extra as Boolean?
            val id = mh.a_2.h(source.b, bundle, source.a.d)
            // Any non-null flag, false included, stores the id under the fixed key; only null
            // skips storing it.
            if (flag != null) {
                He.a_2.d(source.d.a, "io.embrace.jsbundle.id", id)
            }
            id
        }
        2 -> {
            val runnable = context as k4.e_2
            val ids = value as ArrayList<Any?>
            val id = extra as String
            val database: WorkDatabase = runnable.e
            ids.addAll(database.D().f(id))
            database.C().o(id)
        }
        else -> {
            val executor = context as m7.e_2
            val task = value as Callable<*>
            val callback = extra as io.flutter.view.b_2
            executor.J.submit(i2.i_2(11, task, callback))
        }
    }
}

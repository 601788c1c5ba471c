package app.dispatch

import android.database.Cursor
import app.component.ObservedComponent
import app.items.ItemStep
import app.lifecycle.ObserverAdapter
import app.paywall2.PurchaseViewModel
import app.prefs.StoredKeys
import app.purchase.LinkReceiptCallback
import app.purchase.PurchaseManager
import app.purchase.error.PurchaseException
import app.purchase.result.ThrowableError
import app.steps.StepRunner
import app.target.StepTarget
import app.util2.AppHelpers
import com.urbanairship.UALog
import com.urbanairship.automation.limits.storage.FrequencyLimitDatabase_Impl
import com.urbanairship.meteredusage.EventsDatabase_Impl
import java.io.File
import java.util.Collections
import java.util.concurrent.Callable
import paywall.data.request.LinkGoogleReceiptPayload

/**
 * Suspend block that runs one of several small tasks, chosen by [kind].
 * [target] is fixed at construction; [captured] holds the block's argument.
 */
class CoroutineTaskRunner : ch.i_2, (Any?, Any?) -> Any? {
    /**
     * Selects the task that create and invokeSuspend run. Kinds 0 to 19 each have a branch. create
     * turns any other value into kind 20, which only throws.
     */
    @JvmField
    val kind: Int

    /**
     * Fixed for the runner's whole life and copied into every runner that create builds. Each
     * branch casts it to the type its task expects.
     */
    @JvmField
    val target: Any?

    @JvmField
    var captured: Any? = null

    /**
     * Leaves captured null. Kinds built this way get their captured value from the argument passed
     * to create.
     */
    constructor(target: Any?, completion: ah.c_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.target = target
    }

    /**
     * Sets captured up front for kinds whose argument is fixed when the block is built rather than
     * supplied at invocation.
     */
    constructor(captured: Any?, target: Any?, completion: ah.c_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.captured = captured
        this.target = target
    }

    /**
     * Builds a fresh runner for each invocation. The kinds in the first group copy this runner's
     * captured value and ignore value. The second group stores value as captured. Any other kind
     * becomes 20, whose invokeSuspend throws NullPointerException.
     */
    override fun create(value: Any?, completion: ah.c_2): ah.c_2 =
        when (kind) {
            // These tasks keep the captured value they were built with.
            0, 2, 9, 10, 15, 16, 17, 18, 19 -> CoroutineTaskRunner(captured, target, completion, kind)
            1, 3, 4, 5, 6, 7, 8, 11, 12, 13, 14 -> CoroutineTaskRunner(target, completion, kind).also { it.captured = value }
            else -> CoroutineTaskRunner(target, completion, 20).also { it.captured = value }
        }

    /**
     * Runs the new runner's branch immediately. For a kind outside 0..19 the created runner is
     * kind 20, so invokeSuspend throws before the later throw.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val runner = create(value, completion as ah.c_2) as CoroutineTaskRunner
        return when (kind) {
            // These four kinds return their result to the caller. Kinds 3 and 13 return a Boolean,
            // 12 returns the combined flow and 16 returns the payloads. Every other kind in range
            // returns Unit.
            3, 12, 13, 16 -> runner.invokeSuspend(Unit)
            in 0..19 -> {
                runner.invokeSuspend(Unit)
                Unit
            }
            else -> {
                runner.invokeSuspend(Unit)
                throw NullPointerException()
            }
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            // Calls the Callable and resumes the continuation in target with its result. A thrown
            // error is passed through G_2.h and handed to resumeWith, so it reaches the
            // continuation instead of escaping this block.
            0 -> {
                val continuation = target as Ei.l
                try {
                    continuation.resumeWith((captured as Callable<*>).call())
                } catch (e: Throwable) {
                    continuation.resumeWith(app.util2.G_2.h(e))
                }
                return Unit
            }
            // Each name is mapped through T0_2.d to form the key that is removed. preferences.b()
            // is called before every removal, and once before a full clear.
            1 -> {
                val preferences = captured as J1.a_2
                val names = target as List<String>?
                if (names != null) {
                    for (name in names) {
                        val key = app.util2.T0_2.d(name)
                        preferences.b()
                        preferences.a.remove(key)
                    }
                } else {
                    // No names given: clear everything.
                    preferences.b()
                    preferences.a.clear()
                }
                return Unit
            }
            // Removes the entry for identifier from cache.e while holding cache.f. The unlock sits
            // in finally so the lock is released even if the removal throws.
            2 -> {
                val cache = captured as Fc.g_2
                val lock = cache.f
                val identifier = target as String
                lock.lock()
                val job = try {
                    cache.e.remove(identifier) as Ei.H_2?
                } finally {
                    lock.unlock()
                }
                // Null when the cache held no entry for identifier. j(null) is called only on a
                // found entry, and after the lock is released.
                if (job != null) {
                    (job as Ei.o0_2).j(null)
                }
                // Deletes the file named identifier inside the directory held by cache.b. Any
                // exception is logged and not rethrown, so the task still returns Unit.
                try {
                    val files = cache.b
                    val directory = files.K as File
                    vj.h_2.m(File(directory, identifier))
                } catch (e: Exception) {
                    UALog.e(e, Fc.f_2.K)
                }
                return Unit
            }
            // True only when captured is a G1.d_2 whose a is at most target's a. For example, 2
            // against 5 gives true and 5 against 2 gives false. Any other subtype gives false.
            3 -> {
                val state = captured as G1.W_2
                return state is G1.d_2 && state.a <= (target as G1.d_2).a
            }
            // f_2 events pass their a to controller.w. g_2 events post F.n_2(13, BACK, controller)
            // through controller.l. Other event types are ignored.
            4 -> {
                val controller = target as Ob.I0_2
                val event = captured as Kb.k
                if (event is Kb.f_2) {
                    controller.w(event.a)
                } else if (event is Kb.g_2) {
                    val action = Ob.k0_2.BACK
                    controller.l.a(F.n_2(13, action, controller))
                }
                return Unit
            }
            // Runs BatchStep(18) once, then one ItemStep per item in list order. An empty list
            // still runs the BatchStep.
            5 -> {
                val items = captured as List<*>
                val stepTarget = target as StepTarget
                StepRunner.run(stepTarget, BatchStep(18))
                for (item in items) {
                    StepRunner.run(stepTarget, ItemStep(item, 1))
                }
                return Unit
            }
            // Stores target, which may be null, under StoredKeys.valueKey.
            6 -> {
                val preferences = captured as J1.a_2
                preferences.d(StoredKeys.valueKey, target)
                return Unit
            }
            // If the state flow already holds a Yc.f_2, it is rebuilt through Yc.f_2.a with the
            // new list. Otherwise a new Yc.f_2(list, null, false) is written through m.
            7 -> {
                val list = captured as List<*>
                val stateFlow = (target as Yc.p_2).L
                val value = stateFlow.value
                val current = value as? Yc.f_2
                val updated = if (current != null) Yc.f_2.a(current, list, null, 6) else Yc.f_2(list, null, false)
                stateFlow.m(null, updated)
                return Unit
            }
            8 -> {
                val scope = captured as Ei.B_2
                val lifecycleScope = target as androidx.lifecycle.r_2
                val lifecycle = lifecycleScope.J
                // Compares the lifecycle's current state with INITIALIZED by enum order. The scope
                // is added only at or after that state.
                if ((lifecycle as androidx.lifecycle.y_2).d >= androidx.lifecycle.p_2.INITIALIZED) {
                    lifecycle.a(lifecycleScope)
                } else {
                    // Lifecycle already destroyed: cancel the scope's job.
                    val job = scope.b().n0(Ei.y_2.K) as Ei.g0_2?
                    job?.j(null)
                }
                return Unit
            }
            // Builds one SQL DELETE whose IN list is filled by b_2.d from ids.size. Binding then
            // fills indexes 1 through ids.size, so the helper must produce exactly that many
            // placeholders.
            9 -> {
                val dao = captured as bd.d_2
                val ids = target as List<String>
                val database: A3.L_2 = dao.K as EventsDatabase_Impl
                database.b()
                val builder = StringBuilder()
                builder.append("DELETE FROM events WHERE eventId IN (")
                android.support.v4.media.session.b_2.d(ids.size, builder)
                val statement = database.e(builder.append(")").toString())
                // SQL parameter indexes start at 1. For ids ["a", "b"], "a" is bound at 1 and "b"
                // at 2.
                var index = 1
                for (id in ids) {
                    statement.q(index, id)
                    index++
                }
                database.c()
                // The statement runs between database.c() and database.q(). v() is reached only if
                // execution succeeds, and q() runs in finally even when it throws.
                try {
                    statement.b()
                    database.v()
                } finally {
                    database.q()
                }
                return Unit
            }
            // Same sequence as kind 9 on the constraints table. The closing "))" matches the two
            // parentheses opened in "(constraintId IN (".
            10 -> {
                val dao = captured as fc.c_2
                val ids = target as ArrayList<String>
                val database: A3.L_2 = dao.K as FrequencyLimitDatabase_Impl
                database.b()
                val builder = StringBuilder()
                builder.append("DELETE FROM constraints WHERE (constraintId IN (")
                android.support.v4.media.session.b_2.d(ids.size, builder)
                val statement = database.e(builder.append("))").toString())
                var index = 1
                for (id in ids) {
                    statement.q(index, id)
                    index++
                }
                database.c()
                try {
                    statement.b()
                    database.v()
                } finally {
                    database.q()
                }
                return Unit
            }
            // Passes the event to the object returned by target.i().
            11 -> {
                val event = captured as app.buttons.O_2
                (target as fd.t_2).i().i(event)
                return Unit
            }
            // The first source is watched when config.e is set or the nested config's a is true. A
            // null nested config counts as false.
            12 -> {
                val emptySet = Wg.y_2.J
                val controller = target as fd.t0_2
                val source = controller.O
                val state = captured as fd.f0_2
                val config = state.a
                val nested = config.d
                val nestedEnabled = nested?.a ?: false
                val watchFirst = config.e || nestedEnabled
                val watchSecond = config.f
                val watchThird = config.g
                // Sources that are not watched are replaced by a constant flow.
                val firstFlow: Hi.h_2 = if (watchFirst) {
                    controller.N.u
                } else {
                    G1.p_2(Vg.o_2(emptySet), 2)
                }
                val secondFlow: Hi.h_2 = if (watchSecond) {
                    source.q
                } else {
                    G1.p_2(Vg.o_2(Wg.x_2.J), 2)
                }
                val thirdFlow: Hi.h_2 = if (watchThird) {
                    Ef.v_2(source.p, 25)
                } else {
                    G1.p_2(emptySet, 2)
                }
                // The combiner receives the state, the controller and nestedEnabled. The three
                // flows are combined in order: first, second, third.
                val combiner = fd.o0_2(state, controller, nestedEnabled, null)
                val flows = arrayOf(firstFlow, secondFlow, thirdFlow)
                return Da.f_2(4, flows, combiner)
            }
            // True when Wg.o_2.n0 applied to the K0 result of the two ic.h_2 selectors and the
            // captured values equals target.
            13 -> {
                val values = captured as Set<*>
                val selectors = arrayOf(ic.h_2.K, ic.h_2.L)
                return Wg.o_2.n0(Wg.o_2.K0(D0.u_2(selectors, 1), values)) == target
            }
            // Passes the captured text, null included, to target's setError.
            14 -> {
                val error = captured as String?
                (target as id.g_2).setError(error)
                return Unit
            }
            // Wraps the component in ObserverAdapter(component, 1) and adds it to the captured
            // owner's lifecycle.
            15 -> {
                val component = target as ObservedComponent
                val observer = ObserverAdapter(component, 1)
                (captured as androidx.lifecycle.w_2).getLifecycle().a(observer)
                return Unit
            }
            16 -> {
                val store = captured as md.y_2
                // When store.c.b(store.f, store.d) is false, the database is not touched and
                // Wg.y_2.J is returned.
                val payloads: Any? = if (store.c.b(store.f, store.d)) {
                    val database = store.b
                    val types = target as Collection<String>?
                    var cursor: Cursor? = null
                    try {
                        // A null types collection queries every row of payloads. Otherwise only
                        // rows whose type is in the collection are read.
                        if (types == null) {
                            cursor = database.Q0("payloads", null, null)
                        } else {
                            val selection = StringBuilder().append("type IN ( ")
                            val size = types.size
                            val placeholders = StringBuilder()
                            var i = 0
                            while (i < size) {
                                placeholders.append("?")
                                // The pre-increment skips the separator after the last item. Size
                                // 3 gives "?, ?, ?", and size 1 gives a single "?".
                                if (++i != size) {
                                    placeholders.append(", ")
                                }
                            }
                            val where = selection.append(placeholders.toString()).append(" )").toString()
                            cursor = database.Q0("payloads", types.toTypedArray(), where)
                        }
                        // The cursor is closed in finally whichever path produced it. A null
                        // cursor yields Collections.EMPTY_SET.
                        if (cursor != null) kd.e_2.Z0(cursor) else Collections.EMPTY_SET
                    } finally {
                        cursor?.close()
                    }
                } else {
                    Wg.y_2.J
                }
                return payloads
            }
            // Sends the token, the view model's productId and PurchaseManager.packageName to
            // linkGoogleReceipt, with a LinkReceiptCallback for the outcome.
            17 -> {
                val viewModel = target as PurchaseViewModel
                val token = captured as String
                try {
                    val productId = viewModel.productId
                    val packageName = PurchaseManager.packageName
                    PurchaseManager.linkGoogleReceipt(
                        LinkGoogleReceiptPayload(token, productId, packageName),
                        LinkReceiptCallback(token, viewModel, 1)
                    )
                } catch (e: Throwable) {
                    // A throw is printed and reported to each registered listener, never rethrown.
                    // A PurchaseException is converted by AppHelpers.toPurchaseError, and any
                    // other error is wrapped in ThrowableError.
                    val message = "LinkGoogleReceipt Caught Error: $e"
                    println(message)
                    if (e is PurchaseException) {
                        for (listener in PurchaseManager.listeners) {
                            listener.onError(AppHelpers.toPurchaseError(e))
                        }
                    } else {
                        for (listener in PurchaseManager.listeners) {
                            listener.onError(ThrowableError(e))
                        }
                    }
                }
                return Unit
            }
            18 -> {
                val tracker = (captured as nc.e0_2).b0
                val identifier = target as String
                // Under tracker.J, M is cleared and K reset to 0 only when the current M's b
                // equals identifier. A different current entry is left in place.
                synchronized(tracker.J) {
                    val current = tracker.M
                    if (current != null && (current as uc.a_2).b == identifier) {
                        tracker.M = null
                        tracker.K = 0L
                    }
                }
                return Unit
            }
            // Calls the captured callback with target, which may be null.
            19 -> {
                (captured as (Throwable?) -> Unit).invoke(target as Throwable?)
                return Unit
            }
            else -> {
                // Reached only by kind 20, which create assigns to any kind outside 0..19.
                throw NullPointerException()
            }
        }
    }
}
